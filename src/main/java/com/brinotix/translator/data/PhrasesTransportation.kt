/*
 * Language-tagged list of strings implementing PhInt, constructible with no arguments via
 * defaults.
 */
package com.brinotix.translator.data

data class PhrasesTransportation(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
