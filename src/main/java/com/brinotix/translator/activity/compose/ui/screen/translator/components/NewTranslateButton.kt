/*
 * Draws a rounded, filled button holding a white plus icon and a one-line label, and passes each
 * tap to the caller's onClick. The caller's modifier comes first in the chain, so any size or
 * placement it sets wraps the click area, the background and the inner padding.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun NewTranslateButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The click handler is set before background and padding, so the whole rounded area, padding
    // included, takes taps. Padding is only horizontal, so the height comes from the caller's
    // modifier or from the content.
    Row(
        modifier = modifier
            .clickableNoRipple(onClick = onClick)
            .background(
                color = Scooter,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description because the label next to it already names the
        // action.
        Icon(
            painter = painterResource(
                id = R.drawable.ic_plus_18
            ),
            contentDescription = null,
            tint = Color.White
        )
        // With Arrangement.Center, this fixed gap keeps the icon and text together as one centred
        // group.
        Spacer(modifier = Modifier.width(8.dp))
        // maxLines = 1 stops a long translated label from wrapping and making the button taller.
        Text(
            text = stringResource(id = R.string.new_translation),
            maxLines = 1,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            )
        )
    }
}
