/*
 * Declares a recognizer contract: callers set a bitmap and translate mode, then call recognize and
 * collect outcomes from a flow.
 */
package com.brinotix.translator.document

import android.graphics.Bitmap
import com.brinotix.core.translator.data.TranslateMode
import kotlinx.coroutines.flow.Flow

interface DocumentRecognizer {
    /**
     * Carries every outcome as a DocumentRecognizerResult, which is Loading, Error or Success.
     */
    val recognizerResultState: Flow<DocumentRecognizerResult>
    fun setImage(bitmap: Bitmap?)
    fun setTranslatorMode(mode: TranslateMode)
    suspend fun release()

    /**
     * Returns nothing; the outcome arrives as a recognizerResultState emission.
     */
    suspend fun recognize(inputLanguageCode: String?, outputLanguageCode: String?)
    suspend fun downloadModule()
}
