/*
 * Defines the closed set of user actions the phrases screen reports: going back, or asking for one
 * phrase to be spoken.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state

import com.brinotix.translator.domain.phrases.model.PhraseUI

sealed class PhrasesScreenEvent {

    object BackPressed : PhrasesScreenEvent()
    data class Speak(val phraseUI: PhraseUI) : PhrasesScreenEvent()
}
