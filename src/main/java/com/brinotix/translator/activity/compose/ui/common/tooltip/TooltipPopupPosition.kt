/*
 * Holds a tooltip popup's integer offset, its alignment and a horizontal centre coordinate; the
 * defaults give zero offset at TopCenter.
 */
package com.brinotix.translator.activity.compose.ui.common.tooltip

import androidx.compose.ui.unit.IntOffset

data class TooltipPopupPosition(
    val offset: IntOffset = IntOffset.Zero,
    val alignment: TooltipAlignment = TooltipAlignment.TopCenter,
    val centerPositionX: Float = 0f
)
