package com.brinotix.translator.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the given context for cache-dir and content-resolver access; a setter or wrapper passed
 * here is what every call uses.
 */
class StorageHelper(private val context: Context) {

    /* === FILES === */

    /**
     * Saves a [Bitmap] to the specified cache subdirectory and file name.
     * Returns the [File] object representing the saved file.
     */
    fun saveBitmapToCache(bitmap: Bitmap, folder: String, fileName: String): File {
        val dir = File(context.cacheDir, folder)
        // mkdirs also creates missing parents, so folder may be a nested path such as "a/b".
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        try {
            // FileOutputStream truncates an existing file, so saving under the same folder and
            // fileName replaces the earlier image. JPEG has no alpha channel, so transparent
            // pixels do not survive.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        } catch (e: Exception) {
            file.delete()
            throw e
        }
        return file
    }

    /**
     * Loads and returns a [Bitmap] from the specified cache subdirectory and file name.
     * Returns null if the file does not exist.
     */
    fun getBitmapFromCache(folder: String, fileName: String): Bitmap? {
        val dir = File(context.cacheDir, folder)
        val file = File(dir, fileName)
        // BitmapFactory.decodeFile also returns null when the file exists but cannot be decoded,
        // so null does not prove the file is absent.
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    /* === GALLERY === */

    /**
     * Saves a [Bitmap] to the device gallery.
     * @param bitmap The bitmap to save.
     * @param title The image title, also used as the file name.
     * @param description The image description in gallery metadata.
     * @param onSuccess Optional callback when save succeeds.
     * @param onFailure Optional callback when save fails.
     */
    fun saveImageToGallery(
        bitmap: Bitmap,
        title: String = generateRandomFileName(),
        description: String = "Empty description",
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        // RELATIVE_PATH and IS_PENDING exist only from Q (API 29); older versions write straight
        // into the public Pictures directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGalleryAboveQ(bitmap, title, description, onSuccess, onFailure)
        } else {
            saveImageToGalleryBelowQ(bitmap, title, description, onSuccess, onFailure)
        }
    }

    private fun saveImageToGalleryAboveQ(
        bitmap: Bitmap,
        displayName: String,
        description: String,
        onSaved: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // While IS_PENDING is 1, other apps do not see the entry, so a half-written JPEG never
            // shows in the gallery; the update below clears it.
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // If insert returns null, onError runs and nothing is written.
        if (uri == null) {
            onError()
            return
        }
        uri.let {
            try {
                resolver.openOutputStream(it)!!.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
                // Cleared so the update sends only IS_PENDING and does not rewrite the name, path
                // or description.
                contentValues.apply {
                    clear()
                    put(MediaStore.MediaColumns.IS_PENDING, 0)
                }
                resolver.update(it, contentValues, null, null)
                onSaved()
            } catch (e: Exception) {
                runCatching { resolver.delete(it, null, null) }
                onError()
            }
        }
    }

    private fun saveImageToGalleryBelowQ(
        bitmap: Bitmap,
        displayName: String,
        description: String,
        onSaved: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(dir, if (displayName.endsWith(".jpg")) displayName else "$displayName.jpg")
        try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // Registers the written file with MediaStore so the gallery lists it with this title
            // and description.
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.TITLE, displayName)
                put(MediaStore.Images.Media.DESCRIPTION, description)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            onSaved()
        } catch (e: Exception) {
            onError()
        }
    }

    private fun generateRandomFileName(): String {
        // Produces names like "image_yyyyMMdd_HHmmss.jpg", so two calls within the same second
        // give the same name.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        return "image_${sdf.format(Date())}.jpg"
    }
}
