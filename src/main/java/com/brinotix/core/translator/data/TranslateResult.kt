/*
 * Holds the translated text and an optional recommended input language, which defaults to null.
 */
package com.brinotix.core.translator.data

data class TranslateResult(
    val translatedText: String,
    val recommendedInputLanguage: String? = null,
)
