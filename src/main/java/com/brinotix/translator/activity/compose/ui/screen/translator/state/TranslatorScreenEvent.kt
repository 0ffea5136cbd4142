/*
 * Defines the closed set of user actions and lifecycle signals a translator screen can emit, as a
 * sealed hierarchy so that a `when` over it can be exhaustive without an else branch. Actions
 * without data are singleton data objects; those needing a value, such as text, a speech rate or a
 * translate mode, are data classes carrying it.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate

sealed class TranslatorScreenEvent {
    data class InputChanged(val text: String) : TranslatorScreenEvent()
    data object PastInput : TranslatorScreenEvent()
    data object CopyInput : TranslatorScreenEvent()
    data object SpeakInput : TranslatorScreenEvent()
    data object ClearInput : TranslatorScreenEvent()
    data object CopyOutput : TranslatorScreenEvent()
    data object SpeakOutput : TranslatorScreenEvent()
    data object ShareOutput : TranslatorScreenEvent()
    data object SetRecommendedInputLanguage : TranslatorScreenEvent()
    data object SwapTranslates : TranslatorScreenEvent()
    data object OpenHistory : TranslatorScreenEvent()
    data object Translate : TranslatorScreenEvent()
    data object BackPressed : TranslatorScreenEvent()
    data object OpenPremium : TranslatorScreenEvent()
    /**
     * fromInput defaults to false, so ChangeInputLanguage() and ChangeInputLanguage(false) compare
     * equal under data-class equality.
     */
    data class ChangeInputLanguage(val fromInput: Boolean = false) : TranslatorScreenEvent()
    data class ChangeOutputLanguage(val fromOutput: Boolean = false) : TranslatorScreenEvent()
    /**
     * One event type covers both a tap and a long press, told apart by isLongPress, which defaults
     * to false for a plain tap.
     */
    data class ChangeSpeechSpeechOutput(val isLongPress: Boolean = false) : TranslatorScreenEvent()
    data class ChangeSpeechSpeechInput(val isLongPress: Boolean = false) : TranslatorScreenEvent()
    data class OnSelectSpeechRate(val speechRate: SpeechRate) : TranslatorScreenEvent()
    data class OnAutoSpeakChanged(val isAutoSpeak: Boolean) : TranslatorScreenEvent()
    data object DismissSpeechSpeedDialog : TranslatorScreenEvent()
    data object StartVoiceInput : TranslatorScreenEvent()
    data object StopVoiceInput : TranslatorScreenEvent()
    /**
     * requestKeyboardOnDismiss travels only with the opening event; CloseTranslateModeBottomSheet
     * carries no payload of its own.
     */
    data class OpenTranslateModeBottomSheet(val requestKeyboardOnDismiss: Boolean = false) :
        TranslatorScreenEvent()

    data object CloseTranslateModeBottomSheet : TranslatorScreenEvent()

    data class ChangeTranslateMode(val translateMode: TranslateMode) : TranslatorScreenEvent()

    data object RetryTranslate : TranslatorScreenEvent()

    data object RateTranslation : TranslatorScreenEvent()

    data object OpenRateTranslate : TranslatorScreenEvent()

    data object CloseRateTranslate : TranslatorScreenEvent()
    /**
     * Reports a screen lifecycle change rather than a user action.
     */
    data object OnScreenPaused : TranslatorScreenEvent()
}
