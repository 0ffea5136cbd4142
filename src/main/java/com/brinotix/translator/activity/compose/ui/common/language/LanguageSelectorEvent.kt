/*
 * Actions the language selector can raise: swapping the two languages, starting or stopping voice
 * input, and changing the input or output language.
 */
package com.brinotix.translator.activity.compose.ui.common.language

sealed class LanguageSelectorEvent {
    data object SwapLanguages : LanguageSelectorEvent()
    data object StartVoiceInput : LanguageSelectorEvent()
    data object StopVoiceInput : LanguageSelectorEvent()
    data object ChangeInputLanguage : LanguageSelectorEvent()
    data object ChangeOutputLanguage : LanguageSelectorEvent()
}
