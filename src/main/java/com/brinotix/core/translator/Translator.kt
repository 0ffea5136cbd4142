/*
 * Common contract for the translators built by the factory. Callers start translate and then watch
 * translateStateFlow for Loading, Success or Error, and isValidateInput reports over-long text as
 * an Error state.
 */
package com.brinotix.core.translator

import com.brinotix.core.translator.data.TranslateState
import kotlinx.coroutines.flow.Flow

interface Translator {

    val translateStateFlow: Flow<TranslateState>

    val maxTextLength: Int
    val maxSymbolsInPart: Int

    suspend fun translate(
        languageCodeFrom: String,
        languageCodeTo: String,
        text: String,
    )

    suspend fun isValidateInput(text: String): Boolean

    companion object {
        const val DELAY_BEFORE_TRANSLATE = 1500L
        const val DEFAULT_MAX_TEXT_LENGTH = 15_000
    }
}
