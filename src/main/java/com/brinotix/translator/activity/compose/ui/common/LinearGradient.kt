/*
 * Builds a Compose shader brush that draws a linear gradient at any angle across whatever size it
 * is drawn into. The constructor reduces the angle to one value in [0, 360) once. createShader
 * then asks getGradientCoordinates for start and end points for the current size and passes them,
 * with the colors, stops and tile mode, to LinearGradientShader. equals, hashCode and toString use
 * the reduced angle, so angles a full turn apart compare equal.
 */
package com.brinotix.translator.activity.compose.ui.common

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradient(
    private val colors: List<Color>,
    private val stops: List<Float>? = null,
    private val tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
    useAsCssAngle: Boolean = false
) : ShaderBrush() {

    // CSS angles start at the top and run clockwise, so they are converted before normalizing to [0, 360)
    private val normalizedAngle = if (useAsCssAngle) {
        ((90f - angleInDegrees) % 360f + 360f) % 360f
    } else {
        (angleInDegrees % 360f + 360f) % 360f
    }

    /**
     * Radians of the reduced angle set the direction of the start and end offsets.
     */
    private val angleInRadians = Math.toRadians(normalizedAngle.toDouble()).toFloat()

    override fun createShader(size: Size): Shader {
        val (start, end) = getGradientCoordinates(size)
        return LinearGradientShader(
            from = start,
            to = end,
            colors = colors,
            colorStops = stops,
            tileMode = tileMode
        )
    }

    // Start and end points lie on a line through the center, far enough out that the gradient spans the whole size
    private fun getGradientCoordinates(size: Size): Pair<Offset, Offset> {
        // Example for a 100 by 100 size: the diagonal is about 141.4 and angleToCorner is pi/4.
        val hypotenuse = sqrt(size.width.pow(2) + size.height.pow(2))
        val angleToCorner = acos(size.width / hypotenuse)

        // For angles in the second and fourth quadrants the angle is mirrored, so the projection
        // below is measured against the other diagonal, the one that gives the wider extent in
        // that direction.
        val angleRad = if ((normalizedAngle > 90 && normalizedAngle < 180) || (normalizedAngle > 270 && normalizedAngle < 360)) {
            PI.toFloat() - angleInRadians
        } else {
            angleInRadians
        }

        // Half the diagonal's projection onto the gradient direction. At 0 degrees on 100 by 100
        // this is 141.4 times cos(-pi/4) over 2, which is 50, so the line runs from x 0 to x 100
        // at y 50.
        val distance = hypotenuse * abs(cos(angleRad - angleToCorner)) / 2
        val offsetX = distance * cos(angleInRadians)
        val offsetY = distance * sin(angleInRadians)
        val center = size.center

        // The y offset is negated because screen y grows downward. At 90 degrees on 100 by 100 the
        // gradient runs from (50, 100) at the bottom to (50, 0) at the top.
        val start = center + Offset(-offsetX, offsetY)
        val end = center + Offset(offsetX, -offsetY)

        return start to end
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradient) return false
        return colors == other.colors &&
                stops == other.stops &&
                normalizedAngle == other.normalizedAngle &&
                tileMode == other.tileMode
    }

    /**
     * Combines the same four fields that equals compares, so equal brushes hash alike.
     */
    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + (stops?.hashCode() ?: 0)
        result = 31 * result + normalizedAngle.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearGradient(colors=$colors, stops=$stops, angle=$normalizedAngle, tileMode=$tileMode)"
    }
}
