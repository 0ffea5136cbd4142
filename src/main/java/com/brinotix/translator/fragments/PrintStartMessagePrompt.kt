package com.brinotix.translator.fragments

import com.brinotix.translator.model.AISuggestion

/**
 * Starts the chat with the suggestion's input-field text, using processText's default for its
 * optional second argument.
 */
class PrintStartMessagePrompt(val fragment: AiChatFragment, val prompt: AISuggestion) {

    suspend operator fun invoke() {
        fragment.processText(prompt.inputFieldText)
    }
}
