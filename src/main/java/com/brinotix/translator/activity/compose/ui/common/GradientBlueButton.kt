/*
 * Draws a pill-shaped text button from two clipped gradient layers: an outer layer at 300 degrees
 * and, inset by 2dp, an inner fill at 90 degrees. The color lists are chosen by the isDarkTheme
 * flag of LocalAppTheme, and the text style comes from the parameters with their defaults. The
 * button has no click handling of its own, so callers add behavior or size through modifier.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

@Composable
fun GradientBlueButton(
    modifier: Modifier = Modifier,
    text: String = "Button",
    fontSize: TextUnit = 14.sp,
    fontFamily: FontFamily = kumbhFontFamily,
    fontWeight: FontWeight = FontWeight.SemiBold,
    color: Color = Color.White
) {
    val theme = LocalAppTheme.current

    val colorLineBrush = if (theme.isDarkTheme) {
        listOf(Color(4279341736), Color(4279550687), Color(4279622653),)
    } else {
        listOf(Color(4279341736), Color(4279550687), Color(4279622653),)
    }
    val colorBrush =  if (theme.isDarkTheme) {
       listOf(Color(4279410873), Color(4279550688), Color(4279622652),)
    } else {
        listOf(Color(4279410873), Color(4279550688), Color(4279622652),)
    }

    // The caller's modifier is chained after both backgrounds, so any padding or size it sets
    // applies inside the gradient layers rather than around them. RoundedCornerShape clamps the
    // 120dp radius to half the shorter side, so any button under 240dp tall gets fully round ends.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(120.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = colorLineBrush,
                    angleInDegrees = 300f,
                )
            )
            .padding(2.dp)
            .clip(RoundedCornerShape(120.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = colorBrush,
                    angleInDegrees = 90f,
                )
            ).then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
        )
    }
}
