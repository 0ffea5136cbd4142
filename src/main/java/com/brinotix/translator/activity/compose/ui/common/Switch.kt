/*
 * Draws a custom toggle: a rounded track with a circular thumb that slides to one side or the
 * other. TranslatorSwitch only wraps SwitchImpl in a centred Column, applies its modifier to that
 * Column and passes every other argument through. SwitchImpl keeps the thumb's horizontal offset
 * in a remembered Animatable that starts from `checked`. A tap on the thumb animates it to the
 * other side in a coroutine and reports the flipped state through onCheckedChange. Track and thumb
 * colours follow `checked` as the caller passes it, and when disabled a tap goes to
 * onDisabledClick and nothing moves.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import kotlinx.coroutines.launch

/**
 * The caller owns `checked`, so the colours only change once it passes back the value it received
 * from onCheckedChange.
 */
@Composable
fun TranslatorSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    onDisabledClick: () -> Unit = {},
    thumbStyle: SwitchThumbStyle = SwitchThumbStyle(),
    trackStyle: SwitchTrackStyle = SwitchTrackStyle(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SwitchImpl(
            checked = checked,
            enabled = enabled,
            onCheckedChange = onCheckedChange,
            onDisabledClick = onDisabledClick,
            thumbStyle = thumbStyle,
            trackStyle = trackStyle,
        )
    }
}

@Composable
private fun SwitchImpl(
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit = {},
    onDisabledClick: () -> Unit = {},
    thumbStyle: SwitchThumbStyle = SwitchThumbStyle(),
    trackStyle: SwitchTrackStyle = SwitchTrackStyle(),
) {
    val scope = rememberCoroutineScope()
    // The thumb rests half the track height to either side of centre: with a 30.dp track it sits
    // at +15 when checked and -15 when unchecked, and this plain Float is read back as dp in
    // Modifier.offset.
    val offsetOn = (trackStyle.height / 2).value
    val offsetOff = -(trackStyle.height / 2).value
    // Remembered without a key, so its starting position comes only from `checked` at first
    // composition, and later moves happen only through the click handler's animations.
    val offsetX = remember { Animatable(if (checked) offsetOn else offsetOff) }
    val velocity = VelocityTracker().calculateVelocity().x

    val image = thumbStyle.image
    val thumbSize = thumbStyle.radius * 2

    // Both the track and the thumb box are centred here, so the offset is measured from the middle
    // of the track.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        Box(
            contentAlignment = Alignment.TopStart
        ) {

            Canvas(
                modifier = Modifier.size(
                    width = trackStyle.width,
                    height = trackStyle.height
                ),
            ) {
                val color = if (checked) trackStyle.checkedColor else trackStyle.uncheckedColor
                // The corner radius is a fixed 10dp, whatever the track height.
                val radius = 10.dp.toPx()
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(radius, radius)
                )
            }
        }

        Box(
            modifier = Modifier.offset(offsetX.value.dp),
            contentAlignment = Alignment.TopStart
        ) {

            // The 2dp padding goes on the start side when unchecked and on the end side when
            // checked; because this box is centred, that nudges the thumb about 1dp toward the
            // track's centre.
            Box(
                modifier = Modifier
                    .padding(
                        start = if (!checked) 2.dp else 0.dp,
                        end = if (checked) 2.dp else 0.dp
                    )
                    .shadow(
                        elevation = 3.dp,
                        shape = CircleShape,
                    )
                    .size(width = thumbSize, height = thumbSize)
                    .background(
                        color = if (checked) thumbStyle.checkedColor else thumbStyle.uncheckedColor,
                        shape = CircleShape,
                    )
                    .clickableNoRipple {
                        // Only the thumb is clickable, and while disabled a tap neither animates
                        // nor calls onCheckedChange.
                        if (!enabled) {
                            onDisabledClick.invoke()
                        } else {
                            // The target comes from `checked` before the flip (false animates to
                            // offsetOn, true to offsetOff), and onCheckedChange runs right after
                            // the launch without waiting for the animation to finish.
                            scope.launch {
                                if (!checked) {
                                    offsetX.animateTo(offsetOn, initialVelocity = velocity)
                                } else {
                                    offsetX.animateTo(offsetOff, initialVelocity = velocity)
                                }
                            }
                            onCheckedChange(!checked)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // The icon is drawn only when the style has an image, tinted with the thumb colour
                // of the opposite state.
                image?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(
                            if (checked) thumbStyle.uncheckedColor else thumbStyle.checkedColor
                        )
                    )
                }
            }
        }
    }
}
