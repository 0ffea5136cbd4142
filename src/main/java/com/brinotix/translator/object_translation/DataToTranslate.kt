/*
 * Pairs a label text with a language code, used as the translation cache key.
 */
package com.brinotix.translator.object_translation

data class DataToTranslate(
    val text: String,
    val langCode: String
)
