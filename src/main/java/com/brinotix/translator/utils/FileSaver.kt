/*
 * Decodes a Base64 string and writes the bytes to a caller-chosen content URI, reporting the
 * outcome with a short toast on the application context.
 */
package com.brinotix.translator.utils

import android.app.Application
import android.net.Uri
import android.util.Base64
import android.widget.Toast

class FileSaver(private val application: Application) {

    fun saveBase64File(fileUri: Uri, base64String: String) {
        // Decoding runs outside the try, so malformed Base64 throws to the caller instead of
        // showing the failure toast.
        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        try {
            application.contentResolver.openOutputStream(fileUri)?.use { outputStream ->
                outputStream.write(decodedBytes)
                Toast.makeText(application, "File saved successfully!", Toast.LENGTH_SHORT).show()
            } ?: throw Exception("Failed to open output stream")
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(application, "Failed to save file", Toast.LENGTH_SHORT).show()
        }
    }
}
