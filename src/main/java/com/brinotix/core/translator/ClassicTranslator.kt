/*
 * Translates text by splitting it into pieces, sending each piece in turn to an HTTP translation
 * endpoint and reporting progress through a state flow. translate emits Loading and checks the
 * length limit, then translateInParts sends each piece's request on the IO dispatcher through the
 * private TranslatorJsonParser object. It joins the translated pieces with spaces and emits
 * Success with the detected source language. A piece that comes back empty stops the loop and
 * emits a plain Error, so the result is all or nothing. The parser builds request URLs from
 * Base64-encoded templates or system properties and turns the JSON replies into strings or
 * word-to-translations maps.
 */
package com.brinotix.core.translator

import com.brinotix.core.translator.data.TranslateException
import com.brinotix.core.translator.data.TranslateResult
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.core.translator.ext.byParts
import com.brinotix.core.translator.ext.fromBase64
import com.brinotix.core.translator.language_detector.LanguageDetector
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException

/**
 * Класс для перевода текста по частям.
 */
class ClassicTranslator : Translator{

    /**
     * Starts as Pending. The public flow exposes it read-only, and each translate call moves it to
     * Loading and then to Error or Success.
     */
    private val _translateStateFlow: MutableStateFlow<TranslateState> =
        MutableStateFlow(TranslateState.Pending)
    override val translateStateFlow: Flow<TranslateState>
        get() = _translateStateFlow

    companion object {
        /**
         * Upper bound on characters per piece handed to byParts, reported through
         * maxSymbolsInPart.
         */
        private const val MAX_SYMBOLS_IN_PART = 2900
    }

    /**
     * Loading is emitted before validation, so collectors see Loading even when the text is then
     * rejected for its length.
     */
    override suspend fun translate(languageCodeFrom: String, languageCodeTo: String, text: String) {
        _translateStateFlow.emit(TranslateState.Loading)
        if (!isValidateInput(text)) return

        translateInParts(languageCodeFrom, languageCodeTo, text)
    }

    /**
     * Переводит текст по частям, если он превышает установленную длину.
     *
     * @param languageCodeFrom Код исходного языка.
     * @param languageCodeTo Код целевого языка.
     * @param textToTranslate Текст для перевода.
     */
    private suspend fun translateInParts(
        languageCodeFrom: String,
        languageCodeTo: String,
        textToTranslate: String
    ) {
        // Pieces are translated one after another, not in parallel, so translatedParts keeps the
        // order that byParts returns.
        val parts = textToTranslate.byParts(maxSymbolsInPart)
        val translatedParts = mutableListOf<String>()

        for (part in parts) {
            // The request blocks on network I/O, so it runs on Dispatchers.IO rather than on the
            // caller's dispatcher.
            val result = withContext(Dispatchers.IO) {
                TranslatorJsonParser.translate(part, languageCodeFrom, languageCodeTo)
            }

            val translatedText = result.first
            // The parser turns exceptions from the request or parsing into an empty string, so
            // emptiness is the only failure signal here. Earlier translated pieces are dropped,
            // and the Error carries no exception.
            if (translatedText.isEmpty()) {
                _translateStateFlow.emit(TranslateState.Error())
                return
            }

            translatedParts.add(translatedText)
        }

        // Pieces are rejoined with single spaces. For example, translated pieces "Hello" and
        // "world" give "Hello world".
        val fullTranslatedText = translatedParts.joinToString(" ")
        // Detection runs on the whole original text, only after every piece succeeded, and its
        // result is reported as the source language.
        val sourceLanguage = LanguageDetector().detectLanguage(textToTranslate)

        _translateStateFlow.emit(
            TranslateState.Success(
                TranslateResult(fullTranslatedText, sourceLanguage)
            )
        )
    }

    override val maxTextLength: Int
        get() = Translator.DEFAULT_MAX_TEXT_LENGTH

    override val maxSymbolsInPart: Int
        get() = MAX_SYMBOLS_IN_PART

    /**
     * Emits its own MaxLengthExceeded error with the limit and the actual length, so a caller only
     * has to return on false. A text of exactly maxTextLength passes.
     */
    override suspend fun isValidateInput(text: String): Boolean {
        if (text.length > maxTextLength) {
            val actual = text.length
            _translateStateFlow.emit(
                TranslateState.Error(
                    exception = TranslateException.MaxLengthExceeded(maxTextLength, actual)
                )
            )
            return false
        }
        return true
    }

    /**
     * Объект для запросов к API перевода и парсинга JSON-ответа.
     */
    private object TranslatorJsonParser {

        /**
         * Base64-encoded request template, decoded by fromBase64 on each request and used only
         * when the system property translate.api.url is not set.
         */
        private const val TRANSLATE_API_BASE_64_KEY =
            "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9dCZxPSVz"

        /**
         * Base64-encoded template for the dictionary request, used only when the system property
         * dict.api.url is not set.
         */
        private const val DICT_TRANSLATE_API_BASE =
            "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9YmQmcT0lcw=="

        /**
         * Выполняет перевод и возвращает переведённую строку вместе со словарём.
         * Словарь запрашивается только для текста без пробелов.
         *
         * @param textToTranslate Текст для перевода.
         * @param languageCodeFrom Код исходного языка.
         * @param languageCodeTo Код целевого языка.
         * @return Пара из переведённой строки и словаря.
         */
        fun translate(
            textToTranslate: String,
            languageCodeFrom: String,
            languageCodeTo: String
        ): Pair<String, Map<String, List<String>>> {
            // The dictionary is requested only when the text has no space character: "house" gets
            // one but "big house" does not, while tabs or newlines don't count. It is fetched
            // before the translation, which adds a second round trip for such pieces.
            val map = if (!textToTranslate.contains(" ")) {
                getDict(languageCodeFrom, languageCodeTo, textToTranslate)
            } else mapOf()

            val translated =
                translateByDirectRequest(textToTranslate, languageCodeFrom, languageCodeTo)

            return translated to map
        }

        /**
         * Преобразует JSON-ответ API в переведённую строку.
         *
         * @param json Строка с JSON-ответом.
         * @return Переведённая строка.
         */
        private fun parseTranslateJson(json: String): String {
            // The reply must be an array whose first element is an array of segments. The first
            // element of each segment holds translated text, and these are concatenated in order.
            var segments: JSONArray?
            try {
                segments = JSONArray(json)[0] as JSONArray
            } catch (je: JSONException) {
                je.printStackTrace()
                segments = null
            }

            val sb = StringBuilder()

            // If the outer parse failed, segments is null and this line throws;
            // translateByApiRequest catches that and returns an empty string.
            for (i in 0 until segments!!.length()) {
                try {
                    // An empty segment raises JSONException and is skipped, giving partial text. A
                    // segment that is not an array throws a cast error that this catch does not
                    // handle, so the whole call fails.
                    val child = segments[i] as JSONArray
                    sb.append(child[0].toString())
                } catch (je: JSONException) {
                    je.printStackTrace()
                }
            }

            return sb.toString()
        }

        /**
         * Возвращает пустую строку для пустого текста, иначе выполняет запрос к API.
         */
        private fun translateByDirectRequest(
            textToTranslate: String,
            languageCodeFrom: String,
            languageCodeTo: String,
        ): String {
            // Empty text skips the network and yields "", which translateInParts treats as a
            // failure.
            if (textToTranslate.isEmpty()) {
                return ""
            }
            return translateByApiRequest(languageCodeFrom, languageCodeTo, textToTranslate)
        }


        /**
         * Выполняет запрос к API перевода.
         */
        private fun translateByApiRequest(
            languageCodeFrom: String,
            languageCodeTo: String,
            textToTranslate: String
        ): String {
            // Any Throwable, from building the URL, connecting, reading or parsing, becomes "".
            return try {
                val encoding = Charsets.UTF_8.toString()

                // The template (the setting translate.api.url, else the code's own) takes the source
                // code, the target code and the URL-encoded text, in that order.
                val url = URL(
                    String.format(
                        System.getProperty("translate.api.url") ?: TRANSLATE_API_BASE_64_KEY.fromBase64(),
                        languageCodeFrom, languageCodeTo,
                        encodeStringToUrlFormat(textToTranslate)
                    )
                )
                val connection = url.openConnection()
                connection.setRequestProperty("User-Agent", "Mozilla/5.0")

                val bufferedReader = BufferedReader(
                    InputStreamReader(
                        connection.getInputStream(),
                        encoding

                    )
                )
                val response = StringBuilder()
                // Line breaks are dropped while joining, which keeps the JSON valid because it
                // needs no raw line breaks outside string values.
                bufferedReader.forEachLine { response.append(it) }
                bufferedReader.close()

                parseTranslateJson(response.toString())
            } catch (e: Throwable) {
                return ""
            }
        }

        /**
         * Uses the same request pattern as translateByApiRequest, but with the dictionary
         * template. Any Exception, including malformed JSON, yields an empty map.
         */
        private fun getDict(
            languageCodeFrom: String,
            languageCodeTo: String,
            textToTranslate: String
        ): Map<String, List<String>> {
            return try {
                val encoding = Charsets.UTF_8.toString()

                val url = URL(
                    String.format(
                        System.getProperty("dict.api.url") ?: DICT_TRANSLATE_API_BASE.fromBase64(),
                        languageCodeFrom,
                        languageCodeTo,
                        URLEncoder.encode(textToTranslate, encoding)
                    )
                )
                val connection = url.openConnection()

                connection.setRequestProperty("User-Agent", "Mozilla/5.0")
                val bufferedReader =
                    BufferedReader(InputStreamReader(connection.getInputStream(), encoding))
                val response = StringBuilder()
                bufferedReader.forEachLine { response.append(it) }
                bufferedReader.close()

                parseStringArrayToList(response.toString())
            } catch (e: Exception) {
                emptyMap()
            }
        }

        private fun parseStringArrayToList(data: String): Map<String, List<String>> {
            return JSONArray(data).toMap()
        }

        /**
         * Walks the reply element by element. An element starting with "[[" replaces the whole
         * scan: the map of that nested array is returned at once, and entries built so far are
         * discarded.
         */
        private fun JSONArray.toMap(): Map<String, List<String>> {
            val result = mutableMapOf<String, List<String>>()
            for (i in 0 until this.length()) {
                try {
                    val element = this[i].toString()
                    if (element.startsWith("[[")) return JSONArray(element).toMap()
                    // Matches elements shaped like ["word",[ ...], read as [key, values, extra].
                    val regex = Regex("\\[\".*?\",\\[")
                    if (regex.find(element) != null) {
                        val arr = JSONArray(element)
                        val key = arr[0].toString()
                        val values = JSONArray(arr[1].toString())
                        // When the extra part is present, it is mapped recursively. Each value
                        // found as a key there is copied across, so the values rather than key
                        // become the keys. A two-element entry throws JSONException on arr[2] and
                        // is skipped.
                        if (arr[2].toString() != "null") {
                            JSONArray(arr[2].toString()).toMap().let {
                                for (j in 0 until values.length()) {
                                    val value =
                                        it[values[j].toString()] ?: continue
                                    result[values[j].toString()] = value
                                }
                            }
                        } else {
                            val array = JSONArray(values.toString())
                            val translations =
                                mutableListOf<String>().apply { for (j in 0 until array.length()) add(array[j].toString()) }
                            // For example, ["house",["Haus","Gebäude"],null] maps house to [Haus,
                            // Gebäude].
                            result[key] = translations
                        }
                    }
                } catch (e: JSONException) {
                    // Некорректные элементы пропускаются
                }
            }
            return result
        }

        /**
         * Encodes as UTF-8 form data, so spaces become "+". On failure it logs and returns "", and
         * the URL then carries empty text.
         */
        fun encodeStringToUrlFormat(input: String): String {
            return try {
                URLEncoder.encode(input, StandardCharsets.UTF_8.toString())
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}
