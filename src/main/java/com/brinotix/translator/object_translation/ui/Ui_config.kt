/*
 * Shared sizes, drawables and palettes for the object translation UI. lightColors and darkColors
 * are the two palettes ThemeValues.InitTheme copies from, depending on the system dark setting;
 * both share the accent and on-accent colors and differ in text, toolbar, background, icon tint
 * and border start and end colors.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val rounderCornerShape = 15.dp
/**
 * Drawable resource ids are referenced through the module's R class by full package path.
 */
val backButtonRes = com.brinotix.translator.object_translation.R.drawable.bak_button
val dropDownIconRes = com.brinotix.translator.object_translation.R.drawable.ic_arrow_down
val borderRoundedCorner = 15.dp
val borderStrokeWidth = 3.dp

/**
 * Light Theme And Colors
 */
val lightColors = ThemeColor(
    accentColor = Color(0xFF2FB0C6),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFF4E535F),
    toolbarBackgroundColor = Color(0xFFFFFFFF),
    backColor = Color(0xFFFFFFFF),
    dropDownIconTint = Color(0xFF1C1C1C),
    startBorderColor = Color(0xFFD8EFF3),
    endBorderColor = Color(0xFFEBFCFF)
)


/**
 * Dark Theme And Colors
 */
val darkColors = ThemeColor(
    accentColor = Color(0xFF2FB0C6),
    onAccentColor = Color(0xFFFFFFFF),
    textColor = Color(0xFFD1D5DB),
    toolbarBackgroundColor = Color(0xFF2D2D2D),
    backColor = Color(0xFF06030F),
    dropDownIconTint = Color(0xFFD1D5DB),
    startBorderColor = Color(0xFF30323F),
    endBorderColor = Color(0xFF14141E)
)
