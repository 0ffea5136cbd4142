/*
 * Checks a user message, sends it to the chat view model and shows it in the chat list. It stops
 * early on blank text, when offline, and on long text from users with few coins and little
 * spending. The last two cases show a toast. Otherwise it may show an interstitial, clears the
 * input and builds the prompt from the selected template and role. It then sends the prompt with
 * the current chat id.
 */
package com.brinotix.translator.fragments

import android.text.Editable
import android.widget.Toast
import tordazo.chatgpt.NetUtil
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.RoleUI
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentAiChatBinding
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo

internal suspend fun AiChatFragment.processTextOnMain(text: String, binding: FragmentAiChatBinding, showInter: Boolean) {
        val fragment = this
        if (text.isBlank()) return
        // The elvis binds tighter than <, so a null balance counts as 0. For example, 2500
        // characters, totalWasted 5 and 300 coins are rejected.
        if (text.length > 2000 && fragment.coinsRepo.totalWasted <= 20 && fragment.coinsRepo.getCoinsLiveData().value ?: 0 < 10000) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.too_long_message),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!NetUtil.isOnline(fragment.requireContext())) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The callback is empty, and execution continues right after this call.
        if (showInter)
            Supremo.showInter(
                fragment.requireActivity(),
                "Translator1_InterAI_1682518941366"
            ) {
            }
        val inputQuestion = binding.inputQuestion

        inputQuestion.text = Editable.Factory.getInstance().newEditable("")

        // Fills the template, so "Translate: %s" with "hi" becomes "Translate: hi"; with no
        // template the text is used as is.
        val textFormatted = try {
            fragment.selectedPrompt?.replace("%s", text) ?: text
        } catch (e: Exception) {
            text
        }
        sendFirebaseEvent("ai_chat_send")
        // A null role leaves the prompt starting with " \n".
        val prompt: String = (fragment.selectedRole ?: "") + " \n" + textFormatted
        fragment.viewModel.sendMessage(prompt, fragment.chatEntity.id)
        // The chat bubble shows the raw text, not the role and template sent to the model.
        fragment.aiChatAdapter.addChatItem(
            MessageUI(
                RoleUI.USER,
                text,
            )
        )
        fragment.scrollToBottom()
}
