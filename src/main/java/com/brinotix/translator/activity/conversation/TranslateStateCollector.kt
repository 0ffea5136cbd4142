/*
 * Collects the translator's state flow for one voice result and stops at the first error or
 * success. An error only restores the microphone alpha. A success puts the translation at the top
 * of the chat, hides the empty-state views and speaks the translated text.
 */
package com.brinotix.translator.activity.conversation

import android.view.View

import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import com.brinotix.core.translator.data.TranslateState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.finishVoiceTranslation(fragment: ChatFragment, result: String, isLeftData: Boolean, codeSecond: String, codeFirst: String, left: Boolean) = with(fragment) {
  // Inside with(fragment), this refers to the fragment, so the receiver coroutine scope is
  // captured here so it can be cancelled.
  val scope = this@finishVoiceTranslation
  translator.translateStateFlow.cancellable().collect { state ->
    when (state) {
      is TranslateState.Error -> {
        // The mic alpha is restored before stopping.
        withContext(Dispatchers.Main) { setupMicrophoneAlpha(left, 1.0f) }
        // Cancelling the receiver scope ends the collect, so states emitted later are not handled.
        scope.cancel()
      }

      TranslateState.Pending, TranslateState.Loading -> Unit
      is TranslateState.Success -> {
        withContext(Dispatchers.Main) {
          // Inserting at index 0 keeps the newest entry first. The adapter is notified of that
          // position afterwards, and the list then scrolls to it.
          rvAdapterChat.items.add(
              0,
              TranslateData(
                  0,
                  result,
                  state.translateResult.translatedText,
                  isLeftData,
                  ttsEngine.speakAvailable(codeSecond),
                  codeFirst,
                  codeSecond
              )
          )
          binding.tvEmptyDialog.visibility = View.GONE
          binding.emptyContentMicAnimation.visibility = View.GONE
          binding.emptyContentMicAnimation.clearAnimation()
          binding.imgEmptyContentMic.visibility = View.GONE
          ttsEngine.speak(state.translateResult.translatedText, codeSecond)
          rvAdapterChat.notifyItemInserted(0)
          binding.rv.scrollToPosition(0)
        }
        setupMicrophoneAlpha(left, 1.0f)
        scope.cancel()
      }
    }
  }
}
