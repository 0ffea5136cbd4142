/*
 * Holds the entered text's color, size, font family, weight and alignment as one immutable value
 * with defaults.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

/**
 * The defaults differ from TextFieldHintConfig: Black and Medium here, against DarkGray and Normal
 * for the hint.
 */
data class TextFieldTextConfig(
    val textColor: Color = Color.Black,
    val textSize: TextUnit = 14.sp,
    val fontFamily: FontFamily = kumbhFontFamily,
    val fontWeight: FontWeight = FontWeight.Medium,
    val textAlign: TextAlign = TextAlign.Start
)
