package com.brinotix.translator.document

import android.graphics.Bitmap
import com.brinotix.core.translator.data.TranslateMode
import kotlinx.coroutines.flow.Flow

interface DocumentRecognizer {
    val recognizerResultState: Flow<DocumentRecognizerResult>
    fun setImage(bitmap: Bitmap)
    fun setTranslatorMode(mode: TranslateMode)
    suspend fun release()

    /**
     * Returns nothing; the outcome arrives as a recognizerResultState emission. The source
     * language may be null, but the target is required.
     */
    suspend fun recognize(languageCodeFrom: String?, languageCodeTo: String)
    suspend fun downloadModule()
}
