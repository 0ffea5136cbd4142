/*
 * Immutable holder for a string list and language code, overriding PhInt's properties.
 */
package com.brinotix.translator.data

data class PhrasesPayment(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
