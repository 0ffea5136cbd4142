/*
 * Holds a fragment and a message; invoking it sends that message through processText.
 */
package com.brinotix.translator.fragments

class SetupControlsSendMessage(val fragment: AiChatFragment, val messageText: String) {

    suspend operator fun invoke() {
        fragment.processText(messageText)
    }
}
