/*
 * Pairs a string list with its language code; both properties override PhInt.
 */
package com.brinotix.translator.data

data class PhrasesWeek(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
