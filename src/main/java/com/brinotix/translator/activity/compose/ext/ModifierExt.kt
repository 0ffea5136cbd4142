package com.brinotix.translator.activity.compose.ext

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import com.brinotix.translator.activity.compose.ui.common.linearGradient

/** Time in ms during which a click after an accepted one is ignored when [debounce] is set. */
private const val DEFAULT_DEBOUNCE_TIME = 500L

/**
 * Click without ripple or other indication. With [debounce] (or a [debounceTime] above zero) a click
 * that follows the last accepted one within [debounceTime] ms is dropped. [hapticFeedback] makes a
 * short vibration on each accepted click. With [onLongClick] a long press counts as a click too.
 */
fun Modifier.clickableNoRipple(
    enabled: Boolean = true,
    debounce: Boolean = false,
    debounceTime: Long = if (debounce) DEFAULT_DEBOUNCE_TIME else 0L,
    hapticFeedback: Boolean = false,
    onLongClick: Boolean = false,
    onClick: () -> Unit,
): Modifier = composed {
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val haptic = LocalHapticFeedback.current
    val click = {
        val now = SystemClock.elapsedRealtime()
        if (debounceTime <= 0L || lastClickTime == 0L || now - lastClickTime >= debounceTime) {
            lastClickTime = now
            if (hapticFeedback) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        }
    }
    combinedClickable(
        interactionSource = null,
        indication = null,
        enabled = enabled,
        onLongClick = if (onLongClick) click else null,
        onClick = click,
    )
}

/** Click and long click without ripple or other indication. */
fun Modifier.combinedClickableNoRipple(
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = combinedClickable(
    interactionSource = null,
    indication = null,
    onLongClick = onLongClick,
    onClick = onClick,
)

/** Consumes clicks on this element (no indication), so they don't reach what lies below it. */
fun Modifier.ignoreClick(): Modifier = clickable(interactionSource = null, indication = null) {}

/** Appends the modifier built by [block] when [condition] holds. */
inline fun Modifier.conditional(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.block()) else this

/** Appends the modifier built by [block] unless it returns null. */
inline fun Modifier.optional(block: Modifier.() -> Modifier?): Modifier =
    then(Modifier.block() ?: Modifier)

/**
 * Fills the element (inside [shape]) with a linear gradient of [colors] running in the direction of
 * [angle] degrees as seen on screen: 0 is left to right, 90 top to bottom, 270 bottom to top.
 */
fun Modifier.angledGradient(colors: List<Color>, angle: Float, shape: Shape = RectangleShape): Modifier =
    // linearGradient counts angles with y growing upward, the screen's y grows downward.
    background(Brush.linearGradient(colors, angleInDegrees = -angle), shape)
