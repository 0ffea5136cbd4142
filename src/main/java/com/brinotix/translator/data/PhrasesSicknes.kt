/*
 * Data class pairing a string list with a language code; defaults are empty.
 */
package com.brinotix.translator.data

data class PhrasesSicknes(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
