/*
 * Models the recognizer's flow states: in progress, a typed failure, or a finished bitmap.
 */
package com.brinotix.translator.document

import android.graphics.Bitmap

sealed class DocumentRecognizerResult {
    /**
     * The flag marks waiting on a module download and defaults to false.
     */
    data class Loading(
        val isAwaitingDownloadModule: Boolean = false
    ) : DocumentRecognizerResult()

    data class Error(
        val error: DocumentRecognizerError = DocumentRecognizerError.Unknown
    ) : DocumentRecognizerResult()

    data class Success(
        val bitmap: Bitmap
    ) : DocumentRecognizerResult()
}
