/*
 * Wraps BasicText's step-based auto size: it picks a valid size range, folds the colour, family
 * and weight into the style, and places the text in a Box by the alignment.
 */
package com.brinotix.translator.activity.compose.ui.common.text

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Text that takes the largest font size from [maxFontSize] down to [minFontSize] with which it fits
 * its bounds in [maxLines] lines; below that it is cut by [overflow]. Placed by [alignment] in its box.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    minFontSize: TextUnit = 8.sp,
    maxFontSize: TextUnit = TextUnit.Unspecified,
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    alignment: Alignment = Alignment.CenterStart,
    style: TextStyle = LocalTextStyle.current,
) {
    // Bounds that are not in sp, such as em or Unspecified, are skipped, down to a fixed 14 sp.
    val max = when {
        maxFontSize.isSp -> maxFontSize
        style.fontSize.isSp -> style.fontSize
        else -> 14.sp
    }
    // A min that isn't in sp or exceeds max collapses to max, so the range never inverts: min 20
    // sp with max 14 sp gives a fixed 14 sp.
    val min = if (minFontSize.isSp && minFontSize.value <= max.value) minFontSize else max
    // Null family or weight in the merged style leaves the style's own values as they were.
    val textStyle = style.merge(
        TextStyle(
            color = if (color != Color.Unspecified) color else style.color,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
        )
    )
    // Auto size fits the text to the constraints this Box passes down, so modifier sets the room
    // the text has.
    Box(modifier = modifier, contentAlignment = alignment) {
        BasicText(
            text = text,
            style = textStyle,
            overflow = overflow,
            maxLines = maxLines,
            autoSize = TextAutoSize.StepBased(minFontSize = min, maxFontSize = max),
        )
    }
}

/** Pixels to dp with the current density. */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
