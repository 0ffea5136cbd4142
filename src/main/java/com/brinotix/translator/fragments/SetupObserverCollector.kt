/*
 * Turns each chat state from the view model into screen updates: action button mode, progress
 * indicator, input error and list contents. Loading switches the button to stop and may append a
 * placeholder. Success and Idle replace the last list item, with the reply or an empty assistant
 * message. Error puts the message on the input field and logs an analytics event. NoCoins acts
 * only when the balance is zero or below: it hides the button and offers the paywall through a
 * dialog.
 */
package com.brinotix.translator.fragments

import android.util.Log
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.RoleUI
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.data.AIChatState
import com.brinotix.translator.data.ActionButtonState
import com.brinotix.translator.dialog.NoCoinsDialog
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.flow.FlowCollector

class SetupObserverCollector(val fragment: AiChatFragment) : FlowCollector<AIChatState> {

    override suspend fun emit(value: AIChatState) {
        when (value) {
            is AIChatState.Success -> {
                fragment.switchActionButtonState(ActionButtonState.REGENERATE)
                fragment.showProgress(false)
                fragment.binding.inputQuestion.error = null
                // A Success with no message still resets the button, progress and error, but
                // leaves the list unchanged.
                value.messageUI?.let {
                    fragment.aiChatAdapter.updateLast(it)
                }
                fragment.scrollToBottom()
            }

            is AIChatState.Error -> {
                fragment.switchActionButtonState(ActionButtonState.REGENERATE)
                Log.e("error", "e:" + value.message)
                fragment.binding.inputQuestion.error = value.message
                fragment.showProgress(false)
                sendFirebaseEvent("ai_chat_send_error")
            }

            is AIChatState.Loading -> {
                fragment.switchActionButtonState(ActionButtonState.STOP)
                fragment.showProgress(true)
                // Scrolls only when a placeholder was added.
                value.messageProgress?.let {
                    fragment.aiChatAdapter.addChatItem(it)
                    fragment.scrollToBottom()
                }
            }

            is AIChatState.NoCoins -> {
                // A null balance counts as 0 and opens the dialog; a positive balance makes this
                // state do nothing.
                if (fragment.viewModel.coinsRepository.getCoinsLiveData().value ?: 0 <= 0) {
                    fragment.switchActionButtonState(ActionButtonState.HIDE)
                    fragment.showProgress(false)
                    NoCoinsDialog(fragment.requireActivity()) {
                        AdaptyPaywallActivity.open(
                            fragment.requireContext(),
                            AdaptyPlacement.AiCoinsAssistant
                        )
                    }.show()
                }
            }

            is AIChatState.Idle -> {
                fragment.switchActionButtonState(ActionButtonState.REGENERATE)
                fragment.showProgress(false)
                // Overwrites whatever item is last, such as the Loading placeholder.
                fragment.aiChatAdapter.updateLast(MessageUI(RoleUI.ASSISTANT, "", true))
            }
        }
    }
}
