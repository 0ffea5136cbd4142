/*
 * Reads back the cached document bitmap using the folder and file-name constants that
 * SaveDocumentImageToCacheUseCase writes with, so both point at one file; the result is nullable.
 */
package com.brinotix.translator.domain.document

import android.graphics.Bitmap
import com.brinotix.translator.domain.document.SaveDocumentImageToCacheUseCase.Companion.FILE_FOLDER
import com.brinotix.translator.domain.document.SaveDocumentImageToCacheUseCase.Companion.FILE_NAME
import com.brinotix.translator.utils.StorageHelper

class GetDocumentImageFromCacheUseCase(private val storageHelper: StorageHelper) {

    operator fun invoke(): Bitmap? {
        return storageHelper.getBitmapFromCache(
            FILE_FOLDER,
            FILE_NAME
        )
    }

}
