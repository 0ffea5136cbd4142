/*
 * Draws a drawable centred in a new transparent ARGB bitmap, sized by its intrinsic dimensions
 * times scale. Example: a 24×24 drawable at scale 2 in a 64×64 bitmap gets bounds 8,8 to 56,56;
 * anything larger than the bitmap is cropped.
 */
package com.brinotix.translator.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

object BitmapUtils {
    fun drawableToBitmap(drawable: Drawable, width: Int, height: Int, scale: Float = 1f): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val dx: Float = (width - (drawable.intrinsicWidth * scale)) / 2
        val dy: Float = (height - (drawable.intrinsicHeight * scale)) / 2
        drawable.setBounds(
            dx.toInt(),
            dy.toInt(),
            (drawable.intrinsicWidth * scale + dx).toInt(),
            (drawable.intrinsicHeight * scale + dy).toInt()
        )
        drawable.draw(canvas)
        return bitmap
    }
}
