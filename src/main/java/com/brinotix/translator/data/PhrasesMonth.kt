/*
 * PhInt phrase set; its generated toString prints the list and language code.
 */
package com.brinotix.translator.data

data class PhrasesMonth(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
