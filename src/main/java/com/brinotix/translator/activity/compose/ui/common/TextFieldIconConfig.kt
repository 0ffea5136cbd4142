/*
 * Describes a text field icon: its resource, tint, a visibility check that returns true by
 * default, and a click action.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color

data class TextFieldIconConfig(
    val iconRes: Int? = null,
    val iconTint: Color = Color.Black,
    val visibilityRule: () -> Boolean = { true },
    val onClick: () -> Unit = {} // Action for the icon click
)
