/*
 * Forwards an already formatted prompt to processText, passing false.
 */
package com.brinotix.translator.fragments

internal suspend fun AiChatFragment.printFormattedPrompt(formattedPrompt: String) {
    processText(formattedPrompt, false)
}
