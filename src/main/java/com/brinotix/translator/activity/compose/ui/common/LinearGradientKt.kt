/*
 * Adds two Brush.Companion factories, so callers can write Brush.linearGradient with an angle.
 * Both build the angled LinearGradient brush. The first takes a color list with optional stops.
 * The second takes pairs of stop and color.
 */
@file:JvmName("LinearGradientKt")

package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

fun Brush.Companion.linearGradient(
    colors: List<Color>,
    stops: List<Float>? = null,
    tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
    useAsCssAngle: Boolean = false
): Brush= LinearGradient(colors, stops, tileMode, angleInDegrees, useAsCssAngle)

fun Brush.Companion.linearGradient(
    vararg colorStops: Pair<Float, Color>,
    tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
    useAsCssAngle: Boolean = false
): Brush{
    // Splits the pairs into two lists in the same order, so stop i always belongs to color i.
    val colors = colorStops.map { it.second }
    val stops = colorStops.map { it.first }
    return LinearGradient(colors, stops, tileMode, angleInDegrees, useAsCssAngle)
}
