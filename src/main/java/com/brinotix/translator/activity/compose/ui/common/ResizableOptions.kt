/*
 * Groups a maximum and minimum font size with an on flag, off by default, and a scale factor that
 * defaults to 0.9.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.unit.TextUnit

data class ResizableOptions(
    val maxFontSize: TextUnit,
    val minFontSize:TextUnit,
    val enable: Boolean = false,
    val scaleFactor: Float = 0.9f,
)
