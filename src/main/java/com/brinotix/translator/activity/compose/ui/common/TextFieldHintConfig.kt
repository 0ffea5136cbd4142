/*
 * Groups the hint's color, size, resource id, alignment, font family and weight into one immutable
 * value; each property has a default, so callers pass only what differs.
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
 * hintRes defaults to null, so no hint resource is set unless given.
 */
data class TextFieldHintConfig(
    val hintTextColor: Color = Color.DarkGray,
    val hintTextSize: TextUnit = 14.sp,
    val hintRes: Int? = null,
    val textAlign: TextAlign = TextAlign.Start,
    val fontFamily: FontFamily = kumbhFontFamily,
    val fontWeight: FontWeight = FontWeight.Normal
)
