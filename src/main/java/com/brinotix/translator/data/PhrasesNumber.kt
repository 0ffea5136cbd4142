/*
 * PhInt phrase set; named arguments may set either field alone.
 */
package com.brinotix.translator.data

data class PhrasesNumber(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
