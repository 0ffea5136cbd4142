/*
 * Holds strings and a language code, overriding both properties declared by PhInt.
 */
package com.brinotix.translator.data

data class PhrasesService(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
): PhInt
