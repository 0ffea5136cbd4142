/*
 * PhInt phrase set; copy() can swap langCode while keeping the list.
 */
package com.brinotix.translator.data

data class PhrasesConversation(
    override val data: List<String> = emptyList(),
    override val langCode: String = ""
) : PhInt
