/*
 * PhInt phrase set; building it with no arguments yields an empty list and code.
 */
package com.brinotix.translator.data

data class PhrasesCar(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
