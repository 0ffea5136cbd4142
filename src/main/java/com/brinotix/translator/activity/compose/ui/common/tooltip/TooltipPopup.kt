/*
 * Shows a tooltip bubble for a requester composable, choosing top or bottom alignment by which
 * side of the anchor has more visible window space. Each public TooltipPopup keeps the last
 * computed TooltipPopupPosition in state, refreshes it from the anchor's layout coordinates
 * through calculateTooltipPopupPosition, and while visible() is true hands it to the private
 * TooltipPopup. That function turns the position into a Compose Alignment and a pixel offset for a
 * Popup, and passes the arrow's x coordinate to BubbleLayout, which paints a triangle in the
 * background colour behind the content. The anchor must be laid out once before the position holds
 * measured values.
 */
package com.brinotix.translator.activity.compose.ui.common.tooltip

import android.graphics.Rect
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import kotlin.math.roundToInt

@Composable
fun TooltipPopup(
    modifier: Modifier = Modifier,
    requesterView: @Composable (Modifier) -> Unit,
    style: TooltipStyle = TooltipStyle.default,
    tooltipContent: @Composable () -> Unit,
    onClick: () -> Unit = {},
    visible: () -> Boolean,
    onDismiss: () -> Unit = {},
) {
    // Starts at the default position, and the first onGloballyPositioned callback replaces it, so
    // a tooltip visible on the very first frame uses the default values.
    var tooltipLocation by remember { mutableStateOf(TooltipPopupPosition()) }
    val rootView = LocalView.current.rootView
    // visible is invoked during composition, so any state it reads makes this function recompose
    // when that state changes.
    if (visible()) {
        TooltipPopup(
            position = tooltipLocation,
            tooltipStyle = style,
            onDismiss = onDismiss
        ) {
            tooltipContent()
        }
    }
    // The whole requester becomes clickable without ripple and reports its window position after
    // each layout; the remembered lambdas stay the same instance across recompositions until
    // onClick or the root view changes.
    requesterView(
        modifier
            .clickableNoRipple(enabled = true, onClick = remember(onClick) { { onClick() } })
            .onGloballyPositioned(
                remember(rootView) {
                    { coordinates: LayoutCoordinates ->
                        tooltipLocation = calculateTooltipPopupPosition(
                            view = rootView,
                            coordinates = coordinates
                        )
                    }
                }
            )
    )
}

@Composable
fun TooltipPopup(
    modifier: Modifier = Modifier,
    requesterView: @Composable (Modifier) -> Unit,
    tooltipText: String,
    style: TooltipStyle = TooltipStyle.default,
    onClick: () -> Unit = {},
    visible: () -> Boolean,
    onDismiss: () -> Unit = {},
) {
    // Same flow as the overload taking tooltipContent, with the content fixed to a Text in the
    // style's text style.
    var tooltipLocation by remember { mutableStateOf(TooltipPopupPosition()) }

    val rootView = LocalView.current.rootView
    if (visible()) {
        TooltipPopup(
            position = tooltipLocation,
            tooltipStyle = style,
            onDismiss = onDismiss
        ) {
            Text(
                text = tooltipText,
                style = style.textStyle
            )
        }
    }
    requesterView(
        modifier
            .clickableNoRipple(enabled = true, onClick = remember(onClick) { { onClick() } })
            .onGloballyPositioned(
                remember(rootView) {
                    { coordinates: LayoutCoordinates ->
                        tooltipLocation = calculateTooltipPopupPosition(rootView, coordinates)
                    }
                }
            )
    )
}


@Composable
private fun TooltipPopup(
    position: TooltipPopupPosition,
    tooltipStyle: TooltipStyle,
    onDismiss: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Horizontal padding in pixels, handed to the position provider.
    val paddingHorizontalPx = with(LocalDensity.current) {
        tooltipStyle.horizontalPadding.toPx()
    }
    // This remember has no key, so it takes position.centerPositionX only on first composition;
    // after that, only the provider's onPositionCalculated callback changes it, which moves the
    // arrow.
    var centerPositionX by remember {
        mutableStateOf(position.centerPositionX)
    }
    // Extra vertical gap of three arrow heights; for example, 8dp at density 2 gives 16px and a
    // 48px shift.
    val arrowHeightPx = with(LocalDensity.current) {
        tooltipStyle.arrowHeight.toPx().roundToInt()
    }.times(3)

    // The gap is added in the direction the offset already points: TopCenter offsets carry +height
    // and gain more, and BottomCenter offsets carry -height and lose more.
    val (alignment, offset) = when (position.alignment) {
        TooltipAlignment.TopCenter -> {
            Alignment.TopCenter to position.offset.copy(y = position.offset.y + arrowHeightPx)
        }
        TooltipAlignment.BottomCenter -> {
            Alignment.BottomCenter to position.offset.copy(y = position.offset.y - arrowHeightPx)
        }
    }

    // Rebuilt only when alignment or offset changes; centerPositionX and paddingPx are captured at
    // that moment, so a change to either of them alone keeps the old provider.
    val popupPositionProvider = remember(alignment, offset) {
        TooltipAlignmentOffsetPositionProvider(
            alignment = alignment,
            offset = offset,
            centerPositionX = position.centerPositionX,
            paddingPx = paddingHorizontalPx,
            onPositionCalculated = { centerPositionX = it }
        )
    }
    // Back press does not dismiss the popup, while other dismiss requests from Popup, such as a
    // touch outside, still reach onDismiss.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(dismissOnBackPress = false)
    ) {
        BubbleLayout(
            modifier = Modifier
                .background(
                    color = tooltipStyle.backgroundColor,
                    shape = tooltipStyle.backgroundShape
                )
                .padding(
                    horizontal = tooltipStyle.horizontalPadding,
                    vertical = tooltipStyle.verticalPadding
                ),
            tooltipStyle = tooltipStyle,
            alignment = position.alignment,
            arrowHeight = tooltipStyle.arrowHeight,
            arrowPositionX = centerPositionX
        ) {
            content()
        }
    }
    Color.Black
}

/**
 * Draws [content] with a triangular arrow at [arrowPositionX], above or below it depending on [alignment]
 */
@Composable
fun BubbleLayout(
    modifier: Modifier = Modifier,
    tooltipStyle: TooltipStyle,
    alignment: TooltipAlignment = TooltipAlignment.TopCenter,
    arrowHeight: Dp,
    arrowPositionX: Float,
    content: @Composable () -> Unit,
) {
    val arrowHeightPx = with(LocalDensity.current) { arrowHeight.toPx() }
    val verticalPaddingPx = with(LocalDensity.current) {
        tooltipStyle.verticalPadding.toPx()
    }
    Box(
        modifier = modifier
            .drawBehind {
                // A zero or negative x draws no arrow at all.
                if (arrowPositionX <= 0) return@drawBehind

                val trianglePath = Path()
                // Upward triangle with its base on the top edge of the drawing area: half-width
                // and height are both arrowHeightPx, and the apex sits arrowHeightPx above that
                // edge.
                if (alignment == TooltipAlignment.TopCenter) {
                    val centerX = arrowPositionX
                    val centerY = 0f
                    trianglePath.moveTo(centerX, centerY)
                    trianglePath.lineTo(centerX - arrowHeightPx, centerY)
                    trianglePath.lineTo(centerX, centerY - arrowHeightPx)
                    trianglePath.lineTo(centerX + arrowHeightPx, centerY)
                    trianglePath.lineTo(centerX, centerY)
                } else {
                    val centerX = arrowPositionX
                    // drawBehind follows the padding in the modifier chain, so size excludes it;
                    // adding verticalPaddingPx puts the base of the downward triangle at the
                    // padded bubble's bottom edge.
                    val centerY = size.height + verticalPaddingPx
                    trianglePath.moveTo(centerX, centerY)
                    trianglePath.lineTo(centerX + arrowHeightPx, centerY)
                    trianglePath.lineTo(centerX, centerY + arrowHeightPx)
                    trianglePath.lineTo(centerX - arrowHeightPx, centerY)
                    trianglePath.lineTo(centerX, centerY)
                }

                // Filled with the bubble's background colour so the arrow merges with the bubble.
                drawPath(
                    color = tooltipStyle.backgroundColor,
                    path = trianglePath
                )
                trianglePath.close()

            }
    ) {
        content()
    }
}

fun calculateTooltipPopupPosition(
    view: View,
    coordinates: LayoutCoordinates?
): TooltipPopupPosition {
    // Null coordinates yield the default position.
    if (coordinates == null) {
        return TooltipPopupPosition()
    }

    val rootViewRect = Rect()
    // Fills the rect with the window's visible display frame, the area left after system
    // decorations such as the status bar.
    view.getWindowVisibleDisplayFrame(rootViewRect)

    val positionInWindow = coordinates.boundsInWindow()

    val topSpace = positionInWindow.top - rootViewRect.top
    // Frame bottom minus the anchor's bottom edge, measured in the same coordinates as topSpace.
    val bottomSpace = rootViewRect.bottom - positionInWindow.bottom

    // Horizontal centre of the anchor, computed as right minus half the width; left 100 and right
    // 300 give 200.
    val leftCoordinates = positionInWindow.right - (positionInWindow.right - positionInWindow.left) / 2
    // The centre relative to the frame's centre: with frame centerX 540, the example gives -340,
    // used as the x offset, while the returned centerPositionX keeps the absolute 200.
    val centerPositionX = (leftCoordinates - rootViewRect.centerX())

    // With frame top 0 and bottom 2000 and an anchor spanning 300 to 400, topSpace 300 is less
    // than bottomSpace 1600, so the result is TopCenter with y set to the anchor height; equal
    // spaces choose BottomCenter with a negative height.
    return if (topSpace < bottomSpace) TooltipPopupPosition(
        offset = IntOffset(x = centerPositionX.toInt(), y = coordinates.size.height),
        alignment = TooltipAlignment.TopCenter,
        centerPositionX = leftCoordinates
    )
    else TooltipPopupPosition(
        offset = IntOffset(x = centerPositionX.toInt(), y = -coordinates.size.height),
        alignment = TooltipAlignment.BottomCenter,
        centerPositionX = leftCoordinates
    )
}

/**
 * Plain clickable with a null indication, so presses show no ripple; composed lets the interaction
 * source be remembered for each place the modifier is used.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    val indication = null
    val interactionSource = remember { MutableInteractionSource() }
    this.clickable(interactionSource = interactionSource, indication = indication) {
        onClick()
    }
}
