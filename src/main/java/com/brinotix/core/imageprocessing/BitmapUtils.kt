package com.brinotix.core.imageprocessing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import java.io.InputStream

object BitmapUtils {

    /**
     * Load a Bitmap from the specified image path.
     *
     * @param imagePath The path to the image file.
     * @return The loaded Bitmap.
     * @throws IllegalArgumentException if the image cannot be loaded.
     */
    fun loadBitmap(imagePath: String): Bitmap {
        // decodeFile returns null rather than throwing on a missing or undecodable file, so the
        // null is turned into an exception below.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        return bitmap
            ?: throw IllegalArgumentException("Failed to load image from path: $imagePath")
    }

    fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        try {
            // A null stream returns null; thrown errors are logged and also yield null.
            val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return null
            return inputStream.use { BitmapFactory.decodeStream(it) } // Automatically closes the stream
        } catch (e: Exception) {
            Log.e("ImageProcessing", "Error loading image from URI: $uri", e)
        }
        return null
    }
}
