/*
 * Wraps a Language; ObjectTranslation reads the selected target language through it.
 */
package com.brinotix.translator.object_translation

import com.brinotix.translator.languages.model.Language

data class ObjectTranslateLanguage(
    val language: Language
)
