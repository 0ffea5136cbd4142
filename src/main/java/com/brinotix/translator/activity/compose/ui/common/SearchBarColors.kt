/*
 * Groups the five colors the search bar uses. Each color defaults to the matching value in
 * SearchBarColorsDefaults.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, callers can change one color through copy and keep the other defaults.
 */
data class SearchBarColors (
    val background : Color = SearchBarColorsDefaults.backgroundColor,
    val stroke : Color = SearchBarColorsDefaults.strokeColor,
    val iconTint : Color = SearchBarColorsDefaults.startIconTint,
    val hint : Color = SearchBarColorsDefaults.hintTextColor,
    val text : Color = SearchBarColorsDefaults.textColor
)
