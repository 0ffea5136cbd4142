/*
 * Holds the screen's palette of eight colors, each kept in Compose mutable state so composables
 * that read a property recompose when it changes. Setters are private, so values come only from
 * the constructor, and copy builds a new instance whose arguments default to the current ones.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ThemeColor(
    accentColor: Color,
    onAccentColor: Color,
    textColor: Color,
    toolbarBackgroundColor: Color,
    backColor: Color,
    dropDownIconTint: Color,
    startBorderColor: Color,
    endBorderColor: Color
) {
    /**
     * Each constructor argument seeds its own state holder; the private setter means no code
     * outside this class can reassign it.
     */
    var accentColor by mutableStateOf(accentColor)
        private set
    var onAccentColor by mutableStateOf(onAccentColor)
        private set
    var textColor by mutableStateOf(textColor)
        private set
    var toolbarBackgroundColor by mutableStateOf(toolbarBackgroundColor)
        private set
    var backColor by mutableStateOf(backColor)
        private set
    var dropDownIconTint by mutableStateOf(dropDownIconTint)
        private set
    var startBorderColor by mutableStateOf(startBorderColor)
        private set
    var endBorderColor by mutableStateOf(endBorderColor)
        private set

    /**
     * Returns a new instance with its own state holders rather than sharing these; an omitted
     * argument keeps the current value, so copy(textColor = Color.Black) changes only the text
     * color.
     */
    fun copy(
        accentColor: Color = this.accentColor,
        onAccentColor: Color = this.onAccentColor,
        textColor: Color = this.textColor,
        toolbarBackgroundColor: Color = this.toolbarBackgroundColor,
        backColor: Color = this.backColor,
        dropDownIconTint: Color = this.dropDownIconTint,
        startBorderColor: Color = this.startBorderColor,
        endBorderColor: Color = this.endBorderColor
    ): ThemeColor = ThemeColor(
        accentColor,
        onAccentColor,
        textColor,
        toolbarBackgroundColor,
        backColor,
        dropDownIconTint,
        startBorderColor,
        endBorderColor
    )
}
