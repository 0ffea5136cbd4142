/*
 * Draws a fixed 150dp dark, half-transparent rounded square that centers the caller's content and,
 * when showCorners is true, paints four white L-shaped corner marks over that content.
 * CameraHintBox builds the box, and its drawWithContent block calls drawCorners after the content
 * has been drawn, so the marks are the top layer.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

@Composable
fun CameraHintBox(
    showCorners: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Order matters here: size comes first so that clip and background cover the whole square, and
    // clip comes before background so that the 50% black fill gets the 14dp rounded corners.
    Box(
        modifier = modifier
            .size(150.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black.copy(alpha = 0.5f))
            .drawWithContent {
                // Content is drawn first, so the corner lines painted next land on top of it
                // rather than under it.
                drawContent()

                if (showCorners) {
                    drawCorners(this)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Each corner is anchored at 10% or 90% of the width and height, which is 15dp or 135dp in a 150dp
 * box. From each anchor, two 10dp arms run inward, so a top-left arm ends at 25dp. center.copy
 * only serves to build an Offset, because both coordinates are replaced.
 */
private fun drawCorners(drawScope: ContentDrawScope) = with(drawScope) {
    val lineLength = 10.dp.toPx()
    val lineWidth = 2.dp.toPx()
    val color = Color.White

    // Top-left corner
    drawLine(color, center.copy(x = size.width * 0.1f, y = size.height * 0.1f), center.copy(x = size.width * 0.1f + lineLength, y = size.height * 0.1f), lineWidth)
    drawLine(color, center.copy(x = size.width * 0.1f, y = size.height * 0.1f), center.copy(x = size.width * 0.1f, y = size.height * 0.1f + lineLength), lineWidth)

    // Top-right corner
    drawLine(color, center.copy(x = size.width * 0.9f, y = size.height * 0.1f), center.copy(x = size.width * 0.9f - lineLength, y = size.height * 0.1f), lineWidth)
    drawLine(color, center.copy(x = size.width * 0.9f, y = size.height * 0.1f), center.copy(x = size.width * 0.9f, y = size.height * 0.1f + lineLength), lineWidth)

    // Bottom-left corner
    drawLine(color, center.copy(x = size.width * 0.1f, y = size.height * 0.9f), center.copy(x = size.width * 0.1f + lineLength, y = size.height * 0.9f), lineWidth)
    // In the bottom corners the vertical arm subtracts lineLength, so it points upward into the
    // box instead of past its edge.
    drawLine(color, center.copy(x = size.width * 0.1f, y = size.height * 0.9f), center.copy(x = size.width * 0.1f, y = size.height * 0.9f - lineLength), lineWidth)

    // Bottom-right corner
    drawLine(color, center.copy(x = size.width * 0.9f, y = size.height * 0.9f), center.copy(x = size.width * 0.9f - lineLength, y = size.height * 0.9f), lineWidth)
    drawLine(color, center.copy(x = size.width * 0.9f, y = size.height * 0.9f), center.copy(x = size.width * 0.9f, y = size.height * 0.9f - lineLength), lineWidth)
}
