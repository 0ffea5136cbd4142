/*
 * Estimates the physical screen diagonal in inches from the system display metrics, using
 * Pythagoras on the width and height in inches.
 */
package com.brinotix.translator.activity.compose.ui.common

import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlin.math.pow
import kotlin.math.sqrt

@Composable
fun getDeviceDiagonalInInches(): Double {
    val context = LocalContext.current
    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics

    val widthPixels = displayMetrics.widthPixels.toDouble()
    val heightPixels = displayMetrics.heightPixels.toDouble()

    // Each axis is divided by its own dpi, since xdpi and ydpi are reported separately and can
    // differ.
    val widthInches = widthPixels / displayMetrics.xdpi.toDouble()
    val heightInches = heightPixels / displayMetrics.ydpi.toDouble()

    // Example: 1080 x 2400 px at 400 dpi on both axes gives 2.7 and 6.0 inches, so sqrt(7.29 + 36)
    // ≈ 6.58.
    val diagonalInInches = sqrt(widthInches.pow(2.0) + heightInches.pow(2.0))

    return diagonalInInches
}
