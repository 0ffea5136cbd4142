/*
 * Detects the language of a text by sending at most its first 50 characters to a remote endpoint
 * and taking a two-letter code from the JSON reply. detectLanguage moves the blocking request onto
 * the IO dispatcher. TranslatorJsonParser builds the URL, reads the whole response into one
 * string, drops the first top-level array element and searches what remains depth first. Any
 * failure, whether network, parse or no match, becomes an empty string inside the parser and null
 * for the caller.
 */
package com.brinotix.core.translator.language_detector

import com.brinotix.core.translator.ext.fromBase64
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanguageDetector {

    suspend fun detectLanguage(text: String): String? {
        // Empty input returns null without making any network request.
        if (text.isEmpty()) return null

        // take clips long input and leaves shorter text unchanged, so a 120-character text sends
        // only its first 50 characters.
        val textForRecognition = text.take(MAX_RECOGNIZE_TEXT_LENGTH)

        // withContext suspends the caller until the connection and read finish on an IO thread.
        val result = withContext(Dispatchers.IO) {
            TranslatorJsonParser.recognize(textForRecognition)
        }

        // requestLanguageCode returns "" on every failure; that is mapped to null here.
        if (result.isEmpty()) return null

        return result
    }

    internal object TranslatorJsonParser {
        private const val TRANSLATE_API_BASE_64_KEY =
            "aHR0cHM6Ly90cmFuc2xhdGUuZ29vZ2xlYXBpcy5jb20vdHJhbnNsYXRlX2Evc2luZ2xlP2NsaWVudD1ndHgmc2w9JXMmdGw9JXMmZHQ9dCZxPSVz"

        fun recognize(textToRecognize: String): String {
            return requestLanguageCode(textToRecognize)
        }

        fun extractLanguageCode(jsonString: String): String? {
            val jsonElement = JsonParser.parseString(jsonString)
            // The first element holds the translated segments, whose text may itself be two
            // letters long, so the search starts after it.
            if (jsonElement.isJsonArray && !jsonElement.asJsonArray.isEmpty) {
                // remove(0) changes only this freshly parsed tree; a non-array or empty array is
                // searched whole. Example: [[["Hola","hello"]],null,"en"] becomes [null,"en"], and
                // the search returns "en".
                jsonElement.asJsonArray.remove(0)
            }
            return findLanguageCode(jsonElement)
        }

        // Depth-first search for the first two-letter string in the JSON tree.
        fun findLanguageCode(jsonElement: JsonElement?): String? {
            // Only string primitives of exactly two characters match, so any two-character string
            // is returned whether or not it is a language code; numbers, booleans and JSON null
            // fall through to null.
            if (jsonElement != null && jsonElement.isJsonPrimitive && jsonElement.asJsonPrimitive.isString) {
                val value = jsonElement.asString
                if (value.length == 2) {
                    return value
                }
            }

            if (jsonElement != null && jsonElement.isJsonArray) {
                // Children are tried in order and the first hit returns at once, so the earliest
                // two-letter string wins.
                for (element in jsonElement.asJsonArray) {
                    val result = findLanguageCode(element)
                    if (result != null) {
                        return result
                    }
                }
            }

            if (jsonElement != null && jsonElement.isJsonObject) {
                for (entry in jsonElement.asJsonObject.entrySet()) {
                    val result = findLanguageCode(entry.value)
                    if (result != null) {
                        return result
                    }
                }
            }

            // Reached when no two-letter string exists anywhere below this element;
            // requestLanguageCode turns this into "".
            return null
        }


        private fun requestLanguageCode(textToTranslate: String): String {

            var langCodeResult = ""

            // runCatching absorbs every exception here, including a bad template, IO errors and
            // malformed JSON, leaving langCodeResult at "".
            runCatching {

                val encoding: String = Charsets.UTF_8.toString()
                // The template (the setting translate.api.url, else the decoded constant) is filled
                // with "auto" twice and then the URL-encoded text.
                val url = String.format(
                    System.getProperty("translate.api.url") ?: TRANSLATE_API_BASE_64_KEY.fromBase64(),
                    LANGUAGE_CODE_AUTO,
                    LANGUAGE_CODE_AUTO,
                    URLEncoder.encode(textToTranslate, encoding)
                )

                // openConnection does not send anything yet; the request goes out at
                // getInputStream, so the header must be set before that call.
                val conn = URL(url).openConnection()

                conn.setRequestProperty("User-Agent", "Mozilla/5.0")

                // use closes the reader and the wrapped stream even when extractLanguageCode
                // throws.
                BufferedReader(InputStreamReader(conn.getInputStream(), encoding)).use { reader ->

                    var line: String?
                    val textBuilder = StringBuilder()

                    // readLine strips line terminators, so lines are joined with no separator,
                    // which leaves JSON parseable.
                    while ((reader.readLine().also { line = it }) != null) {
                        textBuilder.append(line)
                    }

                    val result = textBuilder.toString()
                    langCodeResult = extractLanguageCode(result) ?: ""
                }
            }

            return langCodeResult
        }
    }

    companion object {
        private const val MAX_RECOGNIZE_TEXT_LENGTH = 50
        /**
         * Fills both the source and target slots of the template, ahead of the encoded text.
         */
        private const val LANGUAGE_CODE_AUTO = "auto"
    }
}
