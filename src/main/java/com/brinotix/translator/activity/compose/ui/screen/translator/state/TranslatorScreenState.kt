/*
 * Holds the whole immutable UI state of the translator screen as one value, with defaults that
 * describe an empty, idle screen. Callers build new states by copying it, and the UI reads the
 * derived queries below rather than combining the raw fields itself. Output validity is built from
 * progress, error and text, and AI mode also needs AI not to be blocked. The voice button state is
 * picked from speech recognizer flags in a fixed priority order.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.state

import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.activity.compose.ui.common.VoiceInputButtonState
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.stt.SpeechRecognizerState

data class TranslatorScreenState(
    val inputLanguage: Language = Language(),
    val outputLanguage: Language = Language(),
    val speechRecognizerState: SpeechRecognizerState = SpeechRecognizerState(),
    val inputText: String = "",
    val outputText: String = "",
    val recommendedInputLanguage: String? = null,
    val isTranslating: Boolean = false,
    val translatingError: TranslateState.Error? = null,
    val inputSpeakAvailable: Boolean = false,
    val outputSpeakAvailable: Boolean = false,
    val inputIsSpeaking: Boolean = false,
    val outputIsSpeaking: Boolean = false,
    val aiBlocked: Boolean = false,
    val aiCoinsUsed: Int = -1,
    val aiCoinsLimit: Int = -1,
    val isInfinityAiCoins: Boolean = false,
    val translateMode: TranslateMode = TranslateMode.Classic,
    val isShowSpeechDialog: Boolean = false,
    val textLengthInfo: TextLengthInfo = TextLengthInfo(
        currentTextLength = 0,
        maxTextLength = 0,
    ),
    val isTranslateModeBottomSheetVisible: Boolean = false,
    val isRateTranslationBottomSheetVisible: Boolean = false,
    val toastMessage: Int? = null,
    val requestShowKeyboard: Boolean = false
) {

    /**
     * For AI the result is isOutputCorrectAllModes() plus aiBlocked being false, since
     * isAiAvailable's mode check is always true there; Classic and Offline ignore aiBlocked.
     */
    fun isOutputCorrect(): Boolean {
        return when (translateMode) {
            TranslateMode.Classic, TranslateMode.Offline -> isOutputCorrectAllModes()
            is TranslateMode.AI -> isOutputCorrectAllModes() && isAiAvailable()
        }
    }

    /**
     * Old output still counts as incorrect while isTranslating is true or an error is set.
     */
    fun isOutputCorrectAllModes(): Boolean {
        return !isTranslating && outputText.isNotEmpty() && translatingError == null
    }

    fun isAiTranslate(): Boolean {
        return translateMode is TranslateMode.AI
    }

    private fun isAiAvailable(): Boolean {
        return aiBlocked.not() && isAiTranslate()
    }

    fun anySpeaking(): Boolean {
        return inputIsSpeaking || outputIsSpeaking
    }

    fun inputIsEmpty(): Boolean {
        return inputText.isEmpty()
    }

    /**
     * With 12 of 500 characters this gives "12/500"; the default state gives "0/0".
     */
    fun formattedTextLength(): String {
        return "${textLengthInfo.currentTextLength}/${textLengthInfo.maxTextLength}"
    }

    /**
     * Swapping is disabled whenever the input language is auto.
     */
    fun isSwapLanguagesEnabled(): Boolean {
        return inputLanguage.isAuto().not()
    }

    fun getVoiceButtonState(): VoiceInputButtonState {
        // Branch order matters: awaitClose wins even while speaking, and speaking with empty input
        // shows AwaitSpeech until text arrives, then Speaking with the power ratio.
        return when {
            speechRecognizerState.awaitClose -> {
                VoiceInputButtonState.StoppingIn(3000)
            }

            speechRecognizerState.isSpeaking && inputText.isEmpty() -> {
                VoiceInputButtonState.AwaitSpeech
            }

            speechRecognizerState.isSpeaking -> {
                VoiceInputButtonState.Speaking(powerRatio = speechRecognizerState.powerRatio)
            }

            else -> {
                VoiceInputButtonState.Idle
            }
        }
    }

    /**
     * True as soon as any one of progress, an error or output text exists, unlike
     * isOutputCorrectAllModes, which needs all three conditions.
     */
    fun anyTranslateResult(): Boolean {
        return isTranslating || translatingError != null || outputText.isNotEmpty()
    }

    data class TextLengthInfo(
        val currentTextLength: Int,
        val maxTextLength: Int,
    )

}
