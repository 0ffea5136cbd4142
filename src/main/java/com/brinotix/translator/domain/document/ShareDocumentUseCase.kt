/*
 * Shares a bitmap with other apps: it is saved into a cache folder of its own, exposed as a
 * content URI through FileProvider, and sent in an ACTION_SEND chooser together with a formatted
 * message.
 */
package com.brinotix.translator.domain.document

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.brinotix.translator.R
import com.brinotix.translator.utils.StorageHelper

class ShareDocumentUseCase(private val storageHelper: StorageHelper) {

    operator fun invoke(context: Context, bitmap: Bitmap) {
        // The authority string must equal the one the FileProvider is registered with, or
        // getUriForFile throws; the file is the value saveBitmapToCache returns.
        val uri =
            FileProvider.getUriForFile(
                context,
                "com.brinotix.translator.provider",
                storageHelper.saveBitmapToCache(bitmap, FOLDER, FILE_NAME)
            )
        share(context, uri)
    }

    private fun share(context: Context, uri: Uri) {
        val text = String.format(
            context.getString(R.string.share_document_message),
            "https://play.google.com/store/apps/details?id=com.brinotix.translator"
        )
        Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            // These flags let the app picked in the chooser open the URI, which is otherwise
            // private to this app.
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(
                Intent.createChooser(
                    this,
                    context.getString(R.string.app_name)
                )
            )
        }
    }

    companion object {
        private const val FOLDER = "sharedDocument"
        private const val FILE_NAME = "SharedDocumentImage.jpg"
    }
}
