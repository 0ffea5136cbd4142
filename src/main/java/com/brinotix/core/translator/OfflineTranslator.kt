/*
 * Runs on-device ML Kit translation and publishes each outcome through a state flow. A call to
 * translate sets Loading, checks the text length, then asks the languages repository for the
 * downloaded offline languages. If both codes are downloaded and ML Kit recognises them, a new ML
 * Kit client translates the text. Every other path ends in an Error state.
 */
package com.brinotix.core.translator

import com.brinotix.core.translator.data.TranslateException
import com.brinotix.core.translator.data.TranslateResult
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.languages.LanguagesRepository
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class OfflineTranslator(
    private val languagesRepository: LanguagesRepository,
) : Translator {

    /**
     * Starts as Pending. A StateFlow keeps only its latest value, so a slow collector may skip
     * Loading and see only the Success or Error that follows.
     */
    private val _translateStateFlow = MutableStateFlow<TranslateState>(TranslateState.Pending)
    override val translateStateFlow: Flow<TranslateState>
        get() = _translateStateFlow

    override val maxTextLength: Int
        get() = MAX_TEXT_LENGTH
    /**
     * The per-part limit is the same 15,000 as the whole-text limit, so one part can hold any text
     * that passes validation.
     */
    override val maxSymbolsInPart: Int
        get() = MAX_TEXT_LENGTH

    override suspend fun translate(
        languageCodeFrom: String,
        languageCodeTo: String,
        text: String
    ) {
        // The final state is set later by the ML Kit task listeners, which may run after this
        // suspend call has returned. Callers should read the result from translateStateFlow.
        withContext(Dispatchers.IO) {
            _translateStateFlow.value = TranslateState.Loading
            if (!isValidateInput(text))
                return@withContext
            languagesRepository.getDownloadedOfflineLanguages(
                onSuccess = { languages ->
                    val languagesForTranslate = listOf(languageCodeFrom, languageCodeTo)

                    if (languages.containsAll(languagesForTranslate)) {
                        // Both codes must already be in the downloaded list. After that,
                        // fromLanguageTag returns null for a tag ML Kit does not support, and that
                        // case also ends in Error.
                        val languageFrom = TranslateLanguage.fromLanguageTag(languageCodeFrom)
                        val languageTo = TranslateLanguage.fromLanguageTag(languageCodeTo)

                        if (languageFrom == null || languageTo == null) {
                            _translateStateFlow.value = TranslateState.Error()
                            return@getDownloadedOfflineLanguages
                        }

                        val options = TranslatorOptions.Builder()
                            .setSourceLanguage(languageFrom)
                            .setTargetLanguage(languageTo)
                            .build()
                        // A fresh client is built on each call. The complete listener closes it,
                        // and that listener runs after either the success or the failure listener.
                        val offlineTranslator = Translation.getClient(options)
                        offlineTranslator.translate(text)
                            .addOnSuccessListener {
                                _translateStateFlow.value = TranslateState.Success(
                                    TranslateResult(
                                        translatedText = it,
                                    )
                                )
                            }
                            .addOnFailureListener {
                                _translateStateFlow.value = TranslateState.Error()
                            }
                            .addOnCompleteListener {
                                offlineTranslator.close()
                            }
                    } else {
                        _translateStateFlow.value = TranslateState.Error()
                    }
                },
                onFailure = {
                    _translateStateFlow.value = TranslateState.Error()
                }
            )
        }
    }

    override suspend fun isValidateInput(text: String): Boolean {
        // The limit is inclusive. Text of exactly 15,000 characters passes, while 15,001
        // characters sets Error(MaxLengthExceeded(15000, 15001)) and returns false, so translate
        // stops after Loading.
        if (text.length > MAX_TEXT_LENGTH) {
            val currentLength = text.length
            _translateStateFlow.value = TranslateState.Error(
                exception = TranslateException.MaxLengthExceeded(
                    maxLength = MAX_TEXT_LENGTH,
                    currentLength = currentLength
                )
            )
            return false
        }
        return true
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 15_000
    }
}
