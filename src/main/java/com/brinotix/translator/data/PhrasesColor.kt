/*
 * PhInt phrase set whose data-class equality compares both list and code.
 */
package com.brinotix.translator.data

data class PhrasesColor(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
