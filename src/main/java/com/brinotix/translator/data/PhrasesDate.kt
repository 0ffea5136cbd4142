/*
 * PhInt phrase set with empty defaults, so all arguments are optional.
 */
package com.brinotix.translator.data

data class PhrasesDate(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
