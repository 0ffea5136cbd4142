package com.brinotix.translator.activity.compose.ui.common

/** A history entry handed back to the translator; the fields mirror HistoryDB. */
data class HistoryResult(
    val inputLanguageCode: String,
    val inputLanguageRegion: String,
    val inputText: String,
    val outputLanguageCode: String,
    val outputLanguageRegion: String,
    val outputText: String,
)
