/*
 * Starts speech recognition in the output language, and puts the result into the question input
 * without sending it.
 */
package com.brinotix.translator.fragments

import android.text.Editable
import android.util.Log
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo

internal suspend fun startVoiceInput(aiChatFragment: AiChatFragment) {
        val fragment = aiChatFragment

        sendFirebaseEvent("ai_chat_voice")
        val outLanguageCode = fragment.languagesRepository.getOutputLanguage().languageCode
        // Called before the recognition dialog launches, and skips one upcoming open ad.
        Supremo.skipNextShowOpenAds(1)
        fragment.viewModel.voiceInputUseCase.recognizeWithDialog(
            fragment.requireActivity(),
            outLanguageCode
        ) {
            Log.d("checkLanguageCode", "rez: $it")
            // Replaces any typed text; sending still needs a separate action.
            fragment.binding.inputQuestion.text =
                Editable.Factory.getInstance().newEditable(it)
        }

}
