/*
 * Stores strings with a language code; generated equality compares both properties.
 */
package com.brinotix.translator.data

data class PhrasesStore(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
