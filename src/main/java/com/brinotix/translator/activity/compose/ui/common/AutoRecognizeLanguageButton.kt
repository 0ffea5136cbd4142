/*
 * Draws a one-line tappable row with a localized label and a sparkles icon, on top of two stacked
 * rounded gradient layers. Both three-stop color lists come from color resources. The first list
 * feeds the outer angledGradient and the second feeds the inset one, so their order in the
 * modifier chain decides which one forms the edge. Taps go straight to onClick, which does nothing
 * by default.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.angledGradient
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun AutoRecognizeLanguageButton(
    onClick: () -> Unit = {},
) {
    val borderBrush =
        listOf(
            colorResource(R.color.auto_recognize_button_border_start),
            colorResource(R.color.auto_recognize_button_border_center),
            colorResource(R.color.auto_recognize_button_border_end),
        )
    val backgroundBrush = listOf(
        colorResource(R.color.auto_recognize_button_background_start),
        colorResource(R.color.auto_recognize_button_background_center),
        colorResource(R.color.auto_recognize_button_background_end),
    )
    // Modifier order matters here. The outer layer uses a 28dp radius, and the 1dp padding then
    // shrinks the area for the second layer. That layer's radius is 28 - 1 = 27dp, so its curve
    // stays concentric and the gap between the layers is an even 1dp all round. The 24dp padding
    // sits inside both layers, and the click modifier that follows it is attached to the area
    // inside that padding.
    Row(
        modifier = Modifier
            .angledGradient(
                borderBrush,
                45f,
                RoundedCornerShape(28.dp)
            )
            .padding(1.dp)
            .angledGradient(
                backgroundBrush,
                45f,
                RoundedCornerShape(27.dp)
            )
            .padding(24.dp)
            .clickableNoRipple { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // fillMaxWidth with weight(1f) gives the label whatever width the spacer and icon leave. A
        // long string is then cut with an ellipsis on one line instead of pushing the icon off the
        // row.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            text = stringResource(R.string.auto_recognize_language),
            color = colorResource(R.color.text_main),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(8.dp)
        // With a null contentDescription, accessibility services announce only the label text.
        Icon(
            painter = painterResource(id = R.drawable.ic_sparkles),
            contentDescription = null,
            tint = Scooter
        )
    }
}
