/*
 * Draws a circular shutter-style button from three stacked circles and calls onClick on a tap. A
 * press shrinks only the innermost disc to 90% over 100 ms and waits for the pointer to lift or be
 * cancelled. It then restores the disc to full size, and fires onClick only if the press ended in
 * a release.
 */
package tordazo.camera.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun CaptureButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 80.dp,
    outerColor: Color = Color.White,
    ringColor: Color = Color.Black,
    innerColor: Color = Color.White,
    strokeWidth: Dp = 4.dp
) {
    // Remembered so the press handler and the graphics layer share one animation value across
    // recompositions.
    val scale = remember { Animatable(1f) }
    Box(
        modifier = modifier
            .size(size)
            .aspectRatio(1f)
            .pointerInput(Unit) {
                // The steps run in order, so onClick waits until the grow-back animation finishes.
                detectTapGestures(
                    onPress = {
                        scale.animateTo(0.9f, tween(100))
                        val released = tryAwaitRelease()
                        scale.animateTo(1f, tween(100))
                        if (released) onClick()
                    }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Box(Modifier.matchParentSize().background(outerColor, CircleShape))
        Box(
            Modifier
                .matchParentSize()
                .padding(strokeWidth)
                .background(ringColor, CircleShape)
        )
        // With the default sizes, the discs measure 80, 72 and 64 dp, leaving visible 4 dp bands.
        Box(
            Modifier
                .matchParentSize()
                .padding(strokeWidth * 2)
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .background(innerColor, CircleShape)
        )
    }
}
