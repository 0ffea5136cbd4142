/*
 * Sealed set of chat states, so a when over them needs no else branch.
 */
package com.brinotix.translator.data

import tordazo.chatgpt.data.api.chat.MessageUI

sealed class AIChatState {
    data class Idle(
        val any: Any? = null
    ) : AIChatState()

    data class NoCoins(
        val amount: Int
    ) : AIChatState()

    /**
     * Loading requires id_, while its message defaults to null.
     */
    data class Loading(
        val messageProgress: MessageUI? = null,
        val id_: Int
    ) : AIChatState()

    data class Success(
        val messageUI: MessageUI?
    ) : AIChatState()

    data class Error(
        val message: String
    ) : AIChatState()

}
