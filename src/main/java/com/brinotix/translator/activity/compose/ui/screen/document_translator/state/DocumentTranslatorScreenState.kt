/*
 * Immutable snapshot of the document translator screen, holding the recognition result, the
 * language selection, the original and translated images and flags for one-off events. The
 * can-functions decide which actions are enabled, and getImageBySwitchState picks the image to
 * display from isTranslatedDocument.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator.state

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorState
import com.brinotix.translator.document.DocumentRecognizerResult

data class DocumentTranslatorScreenState(
    val screenAlreadyOpened: Boolean = false,
    val recognizeState: DocumentRecognizerResult = DocumentRecognizerResult.Loading(),
    val languageSelectorState: LanguageSelectorState = LanguageSelectorState(),
    val isTranslatedDocument: Boolean = false,
    val originalImage: Bitmap? = null,
    val translatedImage: Bitmap? = null,
    val isCallNewScan: Boolean = false,
    @StringRes val toastMessage: Int? = null
) {
    /**
     * This check and the two below are identical, so switching, sharing and downloading become
     * available together, only after a successful recognition with both images set.
     */
    fun canSwitchDocument(): Boolean =
        recognizeState is DocumentRecognizerResult.Success
                && originalImage != null
                && translatedImage != null

    fun canShareDocument(): Boolean =
        recognizeState is DocumentRecognizerResult.Success
                && originalImage != null
                && translatedImage != null

    fun canDownloadDocument(): Boolean =
        recognizeState is DocumentRecognizerResult.Success
                && originalImage != null
                && translatedImage != null

    /**
     * Any result other than Loading allows a new scan, so a new scan is possible after a failure
     * as well as after a success.
     */
    fun canTakeNewScan(): Boolean =
        recognizeState !is DocumentRecognizerResult.Loading

    /**
     * Can return null, for example when isTranslatedDocument is true but translatedImage has not
     * been set yet.
     */
    fun getImageBySwitchState(): Bitmap? = if (isTranslatedDocument) {
        translatedImage
    } else {
        originalImage
    }
}
