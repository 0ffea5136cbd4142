/*
 * Lays out the bottom control strip of the translator input panel as a Compose row whose contents
 * depend on the screen state and on whether the panel is expanded. InputBottomControls reads flags
 * from TranslatorScreenState and picks one of two branches. One branch shows a mix of mode,
 * translate, copy, speak and voice-input controls. The other hands off to ModeAndTranslate for the
 * plain mode-plus-translate pair. Nothing here holds state: every tap is sent as a
 * TranslatorScreenEvent through sendEvent, and the caller reacts by recomposing with a new
 * uiState.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.optional
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.common.VoiceInputButton
import com.brinotix.translator.activity.compose.ui.common.VoiceInputButtonState
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.components.shared.TranslateButton
import com.brinotix.translator.activity.compose.ui.screen.translator.components.shared.TranslateModeButton
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

/**
 * Takes the mixed branch when a result exists, the input is empty, the speech recognizer is active
 * or AI is blocked, and otherwise uses ModeAndTranslate. The expanded flag travels inside
 * OpenTranslateModeBottomSheet, so the handler knows which layout opened the sheet.
 */
@Composable
fun InputBottomControls(
    uiState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    expanded: Boolean
) {

    // Colours for the mode button and option icons come from this composition local, so they
    // follow whatever theme the caller provides.
    val theme = LocalAppTheme.current

    // The fixed 60dp height equals the voice button size, and bottom alignment keeps the 44dp
    // control row level with that button's lower edge.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .height(60.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        if (uiState.anyTranslateResult() || uiState.inputIsEmpty() || uiState.speechRecognizerState.isSpeaking || uiState.aiBlocked) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .height(44.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Example: collapsed, with text typed, a result shown and not AI translate. Then
                // anyTranslateResult makes the middle term false, and expanded and inputIsEmpty
                // are false too, so no mode button appears and the copy and speak options below
                // take its place. While the recognizer is speaking this group is always hidden.
                if ((expanded || (!uiState.anyTranslateResult() && !uiState.isAiTranslate()) || uiState.inputIsEmpty()) && !uiState.speechRecognizerState.isSpeaking) {
                    TranslateModeButton(
                        translateMode = uiState.translateMode,
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .clickableNoRipple { sendEvent(TranslatorScreenEvent.OpenTranslateModeBottomSheet(expanded)) },
                        weighted = true,
                        iconTint = theme.translateModeButtonIconTint,
                        textStyle = TextStyle(
                            color = theme.translateModeButtonTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = geometriaFontFamily
                        ),
                        borderColor = theme.translateModeButtonBorderColor,
                        arrowTint = theme.translateModeButtonDropDownIconTint
                    )
                    if (!uiState.inputIsEmpty()) {
                        // Only the gap depends on the mode: with Offline the translate button sits
                        // directly against the mode button.
                        if (uiState.translateMode != TranslateMode.Offline) {
                            Spacer(modifier = Modifier.width(8.dp))
                        }

                        TranslateButton(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(1f)
                                .clickableNoRipple { sendEvent(TranslatorScreenEvent.Translate) })
                    }
                }
                // Copy and speak are the collapsed-panel options. They need non-empty input and no
                // active recognition, and they never appear while expanded.
                if (!expanded && !uiState.inputIsEmpty() && !uiState.speechRecognizerState.isSpeaking) {
                    OptionButton(
                        resId = R.drawable.ic_translator_option_copy,
                        tint = theme.translatorInputOptionButtonTint,
                        iconSize = 44.dp,
                        hapticFeedback = true,
                        onClick = { sendEvent(TranslatorScreenEvent.CopyInput) }
                    )
                    if (uiState.inputSpeakAvailable) {
                        // One button toggles between pause and voice icons by inputIsSpeaking, but
                        // both states send SpeakInput, so starting or stopping playback is decided
                        // by the event handler.
                        OptionButton(
                            resId = if (uiState.inputIsSpeaking) R.drawable.ic_translator_option_pause else R.drawable.ic_translator_option_voice,
                            tint = theme.translatorInputOptionButtonTint,
                            iconSize = 44.dp,
                            onClick = { sendEvent(TranslatorScreenEvent.SpeakInput) }
                        )
                        // The rate widget exists only during playback. A tap sends
                        // ChangeSpeechSpeechInput with its default argument, and a long press
                        // passes true.
                        if (uiState.inputIsSpeaking) {
                            Box(modifier = Modifier.defaultMinSize(44.dp, 44.dp), contentAlignment = Alignment.Center,) {
                                SpeechRateWidget(
                                    onClick = {
                                        sendEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput())
                                    },
                                    onLongClick = {
                                        sendEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput(true))
                                    }
                                )
                            }
                        }
                    }
                }
            }
            // This reduces to not expanded, or recognizer speaking, or input empty. Example:
            // expanded, text typed, not recognizing makes every term false, so the voice button is
            // hidden and the left row keeps the full width.
            if (
                (expanded && uiState.speechRecognizerState.isSpeaking)
                || (expanded && uiState.inputIsEmpty())
                || !expanded
                || uiState.speechRecognizerState.isSpeaking
            ) {
                Row(
                    Modifier
                        .height(60.dp)
                        .optional {
                            Modifier
                                .fillMaxWidth()
                                .weight(1f)
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The button reports its current state, taken from getVoiceButtonState, and
                    // that state decides the event. Idle starts voice input, while Speaking,
                    // AwaitSpeech and StoppingIn all stop it.
                    VoiceInputButton(
                        state = uiState.getVoiceButtonState(),
                        size = 60.dp,
                        callback = { voiceButtonState ->
                            when (voiceButtonState) {
                                VoiceInputButtonState.Idle -> {
                                    sendEvent(TranslatorScreenEvent.StartVoiceInput)
                                }

                                is VoiceInputButtonState.Speaking, VoiceInputButtonState.AwaitSpeech, is VoiceInputButtonState.StoppingIn -> {
                                    sendEvent(TranslatorScreenEvent.StopVoiceInput)
                                }
                            }
                        }
                    )
                }
            }
        } else {
            // Reached only with non-empty input, no result, the recognizer idle and AI not
            // blocked.
            ModeAndTranslate(uiState, sendEvent, expanded)
        }
    }
}

// Mode selector and translate button side by side, shown while the input is ready to translate.
@Composable
private fun ModeAndTranslate(
    uiState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    expanded: Boolean
) {

    // Same theme lookup as the mixed branch, so both branches style the mode button identically.
    val theme = LocalAppTheme.current

    // Height is 44dp, aligned to the top of this row while the outer 60dp row aligns it to the
    // bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The styling repeats the mode button in the mixed branch. A change to one copy has to be
        // made in the other for the two layouts to look the same.
        TranslateModeButton(
            translateMode = uiState.translateMode,
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .clickableNoRipple { sendEvent(TranslatorScreenEvent.OpenTranslateModeBottomSheet(expanded)) },
            weighted = true,
            iconTint = theme.translateModeButtonIconTint,
            textStyle = TextStyle(
                color = theme.translateModeButtonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            ),
            borderColor = theme.translateModeButtonBorderColor,
            arrowTint = theme.translateModeButtonDropDownIconTint
        )
        // Unlike the mixed branch, the 8dp gap is kept for every mode, Offline included.
        Spacer(modifier = Modifier.width(8.dp))
        // Equal weights split the width evenly between the mode and translate buttons, minus the
        // spacer.
        TranslateButton(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .clickableNoRipple { sendEvent(TranslatorScreenEvent.Translate) })
    }
}
