package com.brinotix.translator.activity.compose.ui.common.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt

/**
 * Places the tooltip vertically by [alignment] inside the anchor plus [offset].y, and horizontally
 * centred on [centerPositionX] (window x of the requester's centre), kept [paddingPx] inside the
 * window. [onPositionCalculated] gets the x of the requester's centre inside the bubble's content
 * (after its horizontal padding, which is [paddingPx]), where the arrow is drawn.
 */
internal class TooltipAlignmentOffsetPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
    private val centerPositionX: Float,
    private val paddingPx: Float,
    private val onPositionCalculated: (Float) -> Unit,
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val anchorPoint = alignment.align(IntSize.Zero, anchorBounds.size, layoutDirection)
        val popupPoint = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)
        val y = anchorBounds.top + anchorPoint.y - popupPoint.y + offset.y

        val minX = paddingPx
        val maxX = windowSize.width - popupContentSize.width - paddingPx
        val centred = centerPositionX - popupContentSize.width / 2f
        // A bubble wider than the window less its paddings is centred in the window.
        val x = if (maxX < minX) (windowSize.width - popupContentSize.width) / 2f else centred.coerceIn(minX, maxX)
        onPositionCalculated(centerPositionX - x - paddingPx)
        return IntOffset(x.roundToInt(), y)
    }
}
