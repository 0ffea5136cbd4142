/*
 * Draws a rounded track across the full width with a rounded bar inside it, whose width fraction
 * animates toward a clamped percentage over durationMillis.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun AnimatedHorizontalProgressBar(
    value: Int,
    modifier: Modifier = Modifier,
    trackColor: Color = Color.LightGray,
    progressColor: Color = Color.Blue,
    durationMillis: Int = 100,
) {

    // value is a percentage, clamped to 0..100
    val animatedProgress by animateFloatAsState(
        targetValue = value.coerceIn(0, 100).toFloat(),
        animationSpec = tween(durationMillis = durationMillis),
        label = ""
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(trackColor, RoundedCornerShape(4.dp))
    ) {
        // The bar takes its height from the track, so the caller's modifier must give the track a
        // height. Its width is animatedProgress / 100 of the track: value 40 animates to 40f,
        // which is 0.4 of the width; 150 clamps to 100, which is the full width; and -5 clamps to
        // 0, which is an empty bar.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress / 100f)
                .background(progressColor, RoundedCornerShape(4.dp))
        )
    }
}
