/*
 * Context menu visibility and its label text; by default hidden with an empty label.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.state

data class ContextMenuState(
    val isVisible: Boolean = false,
    val translatedLabel: String = ""
)
