package com.brinotix.translator.languages

import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.LanguageHistory
import kotlinx.coroutines.flow.Flow

interface LanguagesRepository {

    val languagesFlow: Flow<List<Language>>

    /**
     * An empty region looks the language up by its code alone.
     */
    suspend fun getLanguage(code: String?, region: String? = ""): Language?

    suspend fun getLanguageTitle(code: String?, region: String? = ""): String?

    // input language

    suspend fun getInputLanguage(): Language

    /**
     * The flow may emit null, while the suspend getter always returns a Language.
     */
    val inputLanguageFlow: Flow<Language?>

    val historyLanguagesFlow: Flow<LanguageHistory?>

    suspend fun setInputLanguage(language: Language)

    // output language

    suspend fun getOutputLanguage(): Language

    val outputLanguageFlow: Flow<Language?>

    suspend fun setOutputLanguage(language: Language)

    suspend fun swapLanguages()

    // ai language

    suspend fun getAiLanguage(): Language

    val aiLanguageFlow: Flow<Language>

    suspend fun setAiLanguage(language: Language)

    // offline languages

    fun fetchLanguages()

    fun getSupportedOfflineLanguages(): List<String>

    fun isOfflineLanguageSupported(languageCode: String): Boolean

    /**
     * Results arrive through the callbacks rather than as a return value.
     */
    fun getDownloadedOfflineLanguages(
        onSuccess: (languages: List<String>) -> Unit,
        onFailure: (error: Exception) -> Unit,
    )

    /**
     * Both callbacks default to no-ops, so callers may ignore the outcome.
     */
    fun downloadLanguage(
        languageCode: String,
        onSuccess: () -> Unit = {},
        onFailure: (error: Exception) -> Unit = {},
    )

    fun nowIsDownloading(languageCode: String): Boolean

    fun deleteDownloadedLanguage(
        languageCode: String,
        onSuccess: () -> Unit = {},
        onFailure: (error: Exception?) -> Unit = {},
    )

}
