/*
 * Defines the app's Compose colors as ARGB longs, where the top byte is alpha and the other three
 * are red, green and blue. Many names with a number suffix keep a base color's RGB and lower only
 * the alpha. Other constants are fully opaque colors.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Light and dark variants of Scooter share one value, so only the background differs between the
 * pair.
 */
val Scooter_Light = Color(0xFF2FB0C6)
val Background_Light = Color(0xFFF2F2F7)
val Scooter_Dark = Color(0xFF2FB0C6)
val Background_Dark = Color(0xFF191919)


val Scooter = Color(0xFF2FB0C6)
/**
 * Suffix as percent alpha: 0x4D is 77, and 77/255 is about 30%. Likewise 0x61 is about 38% and
 * 0x29 about 16%.
 */
val Scooter30 = Color(0x4D2FB0C6)
val Scooter38 = Color(0x612FB0C6)
val Scooter16 = Color(0x292FB0C6)
val Scooter12 = Color(0x1F2FB0C6)
val White10 = Color(0x1AFFFFFF)
val White40 = Color(0x66FFFFFF)
val White80 = Color(0xCCFFFFFF)
val White90 = Color(0xE6FFFFFF)
val MineShaft = Color(0xFF2D2D2D)
val MineShaft8 = Color(0x142D2D2D)
val Trout = Color(0xFF4E535F)
val Trout40 = Color(0x664E535F)
val Silver = Color(0xFFC1C1C1)
val DoveGray = Color(0xFF6C6C6C)
val Mischka = Color(0xFFD1D5DB)
val Mischka40 = Color(0x66D1D5DB)
val DustyGray = Color(0xFF969696)
val SilverChalice = Color(0xFFABABAB)
val Gallery = Color(0xFFEAEAEA)
val AliceBlue = Color(0xFFF1F8FF)
val TimberGreen = Color(0xFF17292D)
val Alto = Color(0xFFDFDFDF)
val Scorpion = Color(0xFF5D5D5D)
val CodGray = Color(0xFF1C1C1C)
val CornflowerBlue = Color(0xFF6195ED)
val Spectra = Color(0xFF2E545B)
val AthensGray = Color(0xFFF2F2F7)
val Tundora = Color(0xFF424242)
val AlizarinCrimson = Color(0xFFE32636)
val GoldenGrass = Color(0xFFD2AC19)
val AquaSpring = Color(0xFFE6F5F8)
val Firefly = Color(0xFF06181B)
val Concrete = Color(0xFFF3F3F3)
val MineShaft3 = Color(0xFF3E3C3C)
val Scarlet = Color(0xFFDF250B)
val Shark = Color(0xFF23262E)
val Sandstone = Color(0xFF787169)
val Scooter10 = Color(0x1A2FB0C6)
val LightningYellow = Color(0xFFFBCD26)
val WildSand = Color(0xFFF5F5F5)
val Mantis = Color(0xFF6BC55C)
val Apple = Color(0xFF4AA03C)
val BlueDianne = Color(0xFF21525A)
val PowderBlue = Color(0xFFB0E1E9)
val Blumine = Color(0xFF1A5D68)
val BrightGray = Color(0xFF3D4651)
val BaliHai = Color(0xFF8FA1B3)
val PictonBlue = Color(0xFF40C8E0)
val EbonyClay = Color(0xFF202931)
val Lynch = Color(0xFF5F788F)
val AthensGrayDark = Color(0xFFE8EAF0)
/**
 * Here the suffix is not alpha: 0xFF keeps CodGray10 and AthensGray10 fully opaque, each with its
 * own RGB.
 */
val CodGray10 = Color(0xFF0F0F0F)
val AthensGray10 = Color(0xFFEBEBF0)
val White = Color(0xFFFFFFFF)
/**
 * Anakiwa is white with alpha 0x80, which is 128/255, about 50%.
 */
val Anakiwa = Color(0x80FFFFFF)
val Gray = Color(0xFFCFCFCF)
val LanguageCardGray = Color(0xFF2D2D2D)
