/*
 * Holds fixed ARGB default colors for the search bar.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color

object SearchBarColorsDefaults {

    /**
     * The zero alpha byte makes this background fully transparent, so only the stroke outlines the
     * field.
     */
    val backgroundColor: Color = Color(0x00FFFFFF)
    val strokeColor: Color = Color(0xFFF2F2F7)
    val startIconTint: Color = Color(0xFFCCCCCC)
    val hintTextColor: Color = Color(0xFFCCCCCC)
    val textColor: Color = Color(0xFF4E535F)
}
