/*
 * Holds one prompt's system message and two flags for how the message is sent.
 */
package com.brinotix.translator.utils

data class PromptData(
    val systemMessage: String,
    val withConversationHistory: Boolean,
    val passMessageAsInput: Boolean,
)
