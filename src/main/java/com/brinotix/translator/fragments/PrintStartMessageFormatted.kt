package com.brinotix.translator.fragments

/**
 * Starts the chat with an already formatted prompt and passes false as processText's second
 * argument.
 */
class PrintStartMessageFormatted(val fragment: AiChatFragment, val formattedPrompt: String) {

    suspend operator fun invoke() {
        fragment.processText(formattedPrompt, false)
    }
}
