package com.brinotix.core.synonyms.utils

import org.json.JSONArray

/**
 * Parses a JSONArray containing translation strings and returns a list of these translations.
 *
 * @param translationsArray The JSONArray to be parsed, which is expected to contain strings.
 * @return A list of translation strings extracted from the provided JSONArray.
 */
internal fun parseTranslations(translationsArray: JSONArray): List<String> {
    val translations = mutableListOf<String>()
    // Translations keep their array order; an empty array gives an empty list rather than an
    // error.
    for (j in 0 until translationsArray.length()) {
        translations.add(translationsArray.getString(j))
    }
    return translations
}
