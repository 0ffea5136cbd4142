/*
 * Shows a tinted drawable icon at its own size, without scaling, inside a box of iconSize. Clicks
 * run through clickableNoRipple with the enabled, long-click, debounce and haptic settings passed
 * in. When flip is set, each accepted click also turns the icon a further 180 degrees, animated
 * over 300 ms, before onClick runs. Without flip the icon never rotates.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.brinotix.translator.activity.compose.ext.clickableNoRipple

@Composable
fun OptionButton(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int,
    tint: Color,
    iconSize: Dp,
    enabled: Boolean = true,
    flip: Boolean = false,
    longClickable: Boolean = false,
    clickInterval: Long = 1000L,
    hapticFeedback: Boolean = false,
    onClick: () -> Unit
){
    // The rotation target is remembered across recompositions. It keeps growing (180, 360, 540)
    // instead of toggling, so each flip turns the icon the same way rather than swinging back.
    val rotate = remember { mutableStateOf(0f) }
    val rotateVal by animateFloatAsState(
        targetValue = rotate.value,
        animationSpec = tween(300),
        label = ""
    )

    Image(
        painter = painterResource(id = resId),
        contentDescription = null,
        modifier = modifier
            .size(iconSize)
            .clickableNoRipple(
                enabled = enabled,
                onLongClick = longClickable,
                debounceTime = clickInterval,
                hapticFeedback = hapticFeedback
            ) {
                // The target is raised before onClick runs, so the animation starts on the same
                // click even if onClick changes state.
                if (flip) {
                    rotate.value += 180f
                }
                onClick()
            }.rotate(rotateVal),
        contentScale = ContentScale.None,
        colorFilter = ColorFilter.tint(tint)
    )
}
