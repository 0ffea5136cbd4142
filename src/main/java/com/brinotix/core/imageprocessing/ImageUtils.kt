/*
 * Photo helpers: one returns a bitmap turned upright by the EXIF orientation read through the
 * content resolver, and the other writes a bitmap as a JPEG into the cache's images folder and
 * returns that file.
 */
package com.brinotix.core.imageprocessing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /**
     * Turns the bitmap upright by the EXIF orientation of the picture behind the uri.
     */
    fun fixImageRotation(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        // A null stream or any exception while reading the tag falls back to normal orientation,
        // which leaves the bitmap unchanged.
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        // Only the three plain rotations go on to the matrix; flips, transposes and normal
        // orientation return the input bitmap itself, not a copy.
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        // For 90 or 270 degrees width and height swap, so a 4000x3000 input comes back as
        // 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache (shared through the FileProvider's paths).
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap): File {
        val dir = File(context.cacheDir, "images").apply { mkdirs() }
        val file = File(dir, "translated_${System.currentTimeMillis()}.jpg")
        // use closes the stream even when compress throws; 95 is the JPEG quality out of 100.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
