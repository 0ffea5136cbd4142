/*
 * Runs after speech ends: it collects the translator's state flow until a final state arrives,
 * then updates the chat screen. On Error it restores the microphone alpha. On Success it adds a
 * chat item to the top of the list, speaks the translation and restores the alpha. Both branches
 * cancel the receiving scope, which is the only thing that stops the collect.
 */
package com.brinotix.translator.activity.conversation

import com.lanlevio.language.translator.free.speak.translate.database.TranslateData
import com.brinotix.core.translator.data.TranslateState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.finishVoiceTranslation(activity: ChatActivity,
	result: String,
	isLeftData: Boolean,
	codeSecond: String,
	codeFirst: String,
	left: Boolean) {
	    	    val scope = this
	    	    // Pending and Loading do nothing, so collection keeps waiting.
	    	    activity.translator.translateStateFlow.cancellable().collect {
	    	    	when (it) {
	    	    		is TranslateState.Error -> {
	    	    			withContext(Dispatchers.Main) { activity.setupMicrophoneAlpha(left, 1f) }
	    	    			scope.cancel()
	    	    		}
	    	    		is TranslateState.Pending -> {}
	    	    		is TranslateState.Loading -> {}
	    	    		is TranslateState.Success -> {
	    	    			withContext(Dispatchers.Main){
	    	    				// The item goes in at index 0. This matches notifyItemInserted(0)
	    	    				// and the scroll to position 0, so the newest message is shown
	    	    				// first.
	    	    				activity.rvAdapterChat.items.add(0, TranslateData(0,
	    	    					   result,
	    	    					   it.translateResult.translatedText,
	    	    					   isLeftData,
	    	    					   activity.ttsEngine.speakAvailable(codeSecond),
	    	    					   codeFirst,
	    	    					   codeSecond))
	    	    				activity.setVisibilityEmptyContainer(false)
	    	    				activity.ttsEngine.speak(it.translateResult.translatedText,codeSecond)
	    	    				activity.rvAdapterChat.notifyItemInserted(0)
	    	    				activity.binding.rv.scrollToPosition(0)
	    	    			}
	    	    			activity.setupMicrophoneAlpha(left, 1f)
	    	    			scope.cancel()
	    	    		}
	    	    	}
	    	    }
	    	}
