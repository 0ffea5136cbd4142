/*
 * Draws a pill-shaped paste control: a tinted rounded row holding a paste icon and a localized
 * label, both in the Scooter color. The caller owns the behavior through onClick and, through
 * enabled, decides whether taps reach it; the look itself does not change with enabled.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components.shared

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.PictonBlue
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

@Composable
fun PasteButton(enabled: Boolean, onClick: () -> Unit) {
    // Modifier order matters here. The click modifier comes first, so the whole pill is tappable,
    // padding included. The background is drawn before the padding, so the 20 by 10 dp inset lies
    // inside the tinted shape.
    Row(
        modifier = Modifier
            .clickableNoRipple(enabled = enabled, onClick = onClick)
            .background(
                color = PictonBlue.copy(alpha = 0.2f),
                shape = RoundedCornerShape(60.dp)
            )
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description is set, so the text label beside the icon carries the meaning.
        Icon(
            painter = painterResource(id = R.drawable.ic_paste),
            contentDescription = null,
            tint = Scooter
        )

        // Keeps an 8 dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = stringResource(id = R.string.paste),
            style = TextStyle(
                color = Scooter,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            ),
        )
    }
}
