/*
 * Groups a word with its source and target language strings.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

data class SynonymsBottomSheetConfig(
    val word: String,
    val sourceLang: String,
    val targetLang: String,
)
