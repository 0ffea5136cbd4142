/*
 * Pairs a required icon painter with a tint, blue by default, and a click action that does nothing
 * by default.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class ToolbarButton(
    val icon: Painter,
    val iconTint: Color = Color.Blue,
    val onClick: () -> Unit = {}
)
