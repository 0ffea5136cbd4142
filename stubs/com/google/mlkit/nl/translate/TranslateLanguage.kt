// Stand-in for ML Kit's TranslateLanguage (ML Kit is not served): the ISO 639-1 codes of the
// languages ML Kit's on-device translation offers, and the lookup of a language tag among them.
package com.google.mlkit.nl.translate

object TranslateLanguage {

    private val LANGUAGES = listOf(
        "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
        "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
        "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
        "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"
    )

    /** The language part of a BCP-47 tag ("pt-BR" gives "pt"), or null if it is not offered. */
    @JvmStatic
    fun fromLanguageTag(languageTag: String): String? {
        val language = languageTag.substringBefore('-').substringBefore('_').lowercase()
        return language.takeIf { it in LANGUAGES }
    }

    @JvmStatic
    fun getAllLanguages(): List<String> = LANGUAGES
}
