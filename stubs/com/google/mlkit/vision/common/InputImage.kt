// Stand-in for ML Kit's InputImage (ML Kit is not served): a bitmap and the clockwise rotation
// that turns it upright.
package com.google.mlkit.vision.common

import android.graphics.Bitmap

class InputImage private constructor(internal val bitmap: Bitmap, internal val rotationDegrees: Int) {

    val width: Int
        get() = bitmap.width

    val height: Int
        get() = bitmap.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int) = InputImage(bitmap, rotationDegrees)
    }
}
