/*
 * Sends a suggestion's inputFieldText through processText, like a typed message.
 */
package com.brinotix.translator.fragments

import com.brinotix.translator.model.AISuggestion

internal suspend fun AiChatFragment.printStartPrompt(prompt: AISuggestion) {
    processText(prompt.inputFieldText)
}
