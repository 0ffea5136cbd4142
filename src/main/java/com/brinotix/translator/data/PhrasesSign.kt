/*
 * Carries a list of strings and a language code as a PhInt.
 */
package com.brinotix.translator.data

data class PhrasesSign(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
