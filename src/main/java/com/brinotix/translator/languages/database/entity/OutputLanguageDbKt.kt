/*
 * Names the output language table and picks a default output code that never equals the input
 * default.
 */
@file:JvmName("OutputLanguageDbKt")

package com.brinotix.translator.languages.database.entity

import java.util.Locale

const val TABLE_NAME_OUTPUT_LANGUAGE = "output_language"

private const val DEFAULT_SECOND_LANGUAGE_CODE = "es"

// English when the device language isn't English, otherwise Spanish
fun getDefaultOutputLanguageCode(): String {
    // A fresh InputLanguageDb is built only to read its default code, which is the device locale's
    // language. Locale.US.language is "en".
    return if (InputLanguageDb().languageCode == Locale.US.language) {
        DEFAULT_SECOND_LANGUAGE_CODE
    } else {
        Locale.US.language
    }
}
