/*
 * Translates text by sending a filled-in prompt through a chat repository and turning the streamed
 * reply into states on a flow. translate first checks the length, then swaps language codes for
 * titles where the repository has them, builds the prompt and collects the response chunks. Start
 * chunks set Loading, Text chunks build up the answer, Finish strips think blocks and emits
 * Success, and Error emits a plain Error. The only shared state is the state flow, which starts as
 * Pending, so callers should collect translateStateFlow while translate suspends.
 */
package com.brinotix.core.translator

import tordazo.chatgpt.data.ChatRepository
import tordazo.chatgpt.data.api.chat.ResponseChunk
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity
import com.brinotix.core.translator.data.AiModel
import com.brinotix.core.translator.data.TranslateException
import com.brinotix.core.translator.data.TranslateResult
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.core.translator.language_detector.LanguageDetector
import com.brinotix.translator.languages.LanguagesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AITranslator(
    private val repository: ChatRepository,
    private val aiModel: AiModel,
    private val languageRepository: LanguagesRepository,
) : Translator {

    companion object {

        /**
         * getPrompt fills in the percent placeholders; %languageTo% occurs twice and replace
         * substitutes every occurrence.
         */
        private const val TRANSLATE_PROMPT =
            "Act as a native %languageTo% speaker. Translate text. " +
            "From %languageFrom% to %languageTo%. " +
            "Language values are passed as ISO 639-1 codes " +
            "(example: 'en' = English, 'es' = Spanish, 'zh' = Chinese Traditional, 'ko' = Korean). " +
            "Write only translated text without any symbols and comments. " +
            "Text: \"%text%\""

        private const val PROMPT_SPECIFIER_LANGUAGE_FROM = "%languageFrom%"
        private const val PROMPT_SPECIFIER_LANGUAGE_TO = "%languageTo%"
        private const val PROMPT_SPECIFIER_LANGUAGE_TEXT = "%text%"

        private const val MAX_TEXT_LENGTH = 2000
    }

    override val maxTextLength: Int = MAX_TEXT_LENGTH

    /**
     * Equals maxTextLength, so any text that passes validation fits in one part.
     */
    override val maxSymbolsInPart: Int = MAX_TEXT_LENGTH

    private val _translateStateFlow = MutableStateFlow<TranslateState>(TranslateState.Pending)
    override val translateStateFlow: Flow<TranslateState> = _translateStateFlow

    override suspend fun translate(
        languageCodeFrom: String,
        languageCodeTo: String,
        text: String
    ) {
        // On failure isValidateInput has already emitted the Error state, so returning without a
        // value is enough.
        if (!isValidateInput(text)) {
            return
        }

        // Falls back to the raw code when no title is known, so an unknown "xx" appears as "xx" in
        // the prompt.
        val languageFrom = languageRepository.getLanguageTitle(languageCodeFrom) ?: languageCodeFrom
        val languageTo = languageRepository.getLanguageTitle(languageCodeTo) ?: languageCodeTo
        val prompt = getPrompt(languageFrom, languageTo, text)

        val resultTextBuilder = StringBuilder()

        repository.sendMessage(
            aiModel = aiModel.apiName,
            chatId = ChatHistoryEntity().id,
            message = prompt,
            firstLang = languageCodeFrom,
            secondLang = languageCodeTo
        ).collect { responseChunk ->
            when (responseChunk) {

                // Начало потока
                is ResponseChunk.Start -> {

                    // Start text is kept as the beginning of the translation, not discarded.
                    resultTextBuilder.append(responseChunk.startText)
                    _translateStateFlow.emit(TranslateState.Loading)
                }

                // Текстовый фрагмент
                is ResponseChunk.Text -> {
                    resultTextBuilder.append(responseChunk.text)
                }

                // Завершение потока с результатом
                is ResponseChunk.Finish -> {

                    // Tags are stripped only once the whole text is built, so a think block split
                    // across several chunks is still removed. Language detection runs on the
                    // source text, not on the translation.
                    val result = TranslateResult(
                        translatedText = removeTags(resultTextBuilder.toString()),
                        recommendedInputLanguage =  LanguageDetector().detectLanguage(text)
                    )
                    _translateStateFlow.emit(TranslateState.Success(translateResult = result))
                }

                // Ошибка
                is ResponseChunk.Error -> {
                    _translateStateFlow.emit(TranslateState.Error())
                }
            }
        }
    }

    /**
     * The limit is inclusive: 2000 characters pass, while 2001 emit MaxLengthExceeded with
     * currentLength 2001 and return false.
     */
    override suspend fun isValidateInput(text: String): Boolean {

        val isValidatePassed = text.length <= maxTextLength

        if (!isValidatePassed) {
            _translateStateFlow.emit(
                TranslateState.Error(
                    exception = TranslateException.MaxLengthExceeded(
                        maxLength = maxTextLength,
                        currentLength = text.length
                    )
                )
            )
        }

        return isValidatePassed
    }

    /**
     * The user text is inserted last, so placeholder strings typed inside it are not substituted.
     */
    private fun getPrompt(languageFrom: String, languageTo: String, text: String): String =
        TRANSLATE_PROMPT
            .replace(PROMPT_SPECIFIER_LANGUAGE_FROM, languageFrom)
            .replace(PROMPT_SPECIFIER_LANGUAGE_TO, languageTo)
            .replace(PROMPT_SPECIFIER_LANGUAGE_TEXT, text)

    internal fun removeTags(text:String): String {
        // Non-greedy with dot-matches-all, so "<think>a\nb</think> Hola" becomes "Hola", and two
        // separate blocks are removed one by one.
        val regex = Regex("<think>.*?</think>", RegexOption.DOT_MATCHES_ALL)
        return text.replace(regex, "").trim()
    }
}
