/*
 * Declares two font families from bundled font resources. Each one maps a FontWeight to its own
 * font file, so text styles select a face by weight.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.brinotix.translator.R

/**
 * Light, Normal, Medium, SemiBold and Bold each have a file here.
 */
val kumbhFontFamily = FontFamily(
    Font(R.font.kumbh_light, FontWeight.Light),
    Font(R.font.kumbh_bold, FontWeight.Bold),
    Font(R.font.kumbh_medium, FontWeight.Medium),
    Font(R.font.kumbh_regular, FontWeight.Normal),
    Font(R.font.kumbh_semi_bold, FontWeight.SemiBold),
)

/**
 * Unlike the kumbh family, this one has ExtraBold but no SemiBold.
 */
val geometriaFontFamily = FontFamily(
    Font(R.font.geometria_light, FontWeight.Light),
    Font(R.font.geometria_bold, FontWeight.Bold),
    Font(R.font.geometria_medium, FontWeight.Medium),
    Font(R.font.geometria, FontWeight.Normal),
    Font(R.font.geometria_extra_bold, FontWeight.ExtraBold),
)
