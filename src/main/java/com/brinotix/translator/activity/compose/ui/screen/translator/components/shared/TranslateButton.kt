/*
 * Draws a static translate label: white localized text centered in a Scooter-colored box with 14
 * dp rounded corners. It takes no click handler, so any tap handling, size or placement must come
 * through the caller's modifier.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

@Composable
fun TranslateButton(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before the background and padding, so its size or click
    // settings frame the whole shape and the 10 dp padding stays inside the fill.
    Box(
        modifier = modifier
            .background(
                color = Scooter,
                shape = RoundedCornerShape(14.dp)
            )
            .padding(10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Limited to one line, so a box that is too narrow cuts the label with an ellipsis instead
        // of wrapping it.
        Text(
            text = stringResource(id = R.string.translate),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
