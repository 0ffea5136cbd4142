/*
 * Groups the input and output language lists, each empty when not given.
 */
package com.brinotix.translator.languages.model

data class LanguageHistory(
    val input: List<Language> = emptyList(),
    val output: List<Language> = emptyList()
)
