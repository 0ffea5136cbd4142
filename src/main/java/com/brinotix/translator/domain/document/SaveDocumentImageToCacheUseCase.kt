/*
 * Writes a document bitmap into the cache under a fixed folder and file name, whose constants
 * GetDocumentImageFromCacheUseCase imports to read it back.
 */
package com.brinotix.translator.domain.document

import android.graphics.Bitmap
import com.brinotix.translator.utils.StorageHelper

class SaveDocumentImageToCacheUseCase(private val storageHelper: StorageHelper) {

    operator fun invoke(bitmap: Bitmap) {
        storageHelper.saveBitmapToCache(bitmap, FILE_FOLDER, FILE_NAME)
    }

    companion object {
        const val FILE_FOLDER = "DocumentsCache"
        const val FILE_NAME = "DocumentImage.jpg"
    }
}
