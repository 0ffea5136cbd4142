/*
 * PhInt phrase set; both fields are read-only overrides of the interface.
 */
package com.brinotix.translator.data

data class PhrasesHotel(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
