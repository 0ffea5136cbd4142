/*
 * Draws the input half of the translator screen from TranslatorScreenState and reports each user
 * action upward as a TranslatorScreenEvent through sendEvent, rather than changing uiState
 * directly. A column stacks a language row with a clear button, the text field, a paste button for
 * empty input, a flexible spacer, an optional recommended-language hint and the bottom controls.
 * Keyboard visibility shapes the layout: while the keyboard is up and there is input, the text
 * field takes the spare height and the hint is hidden. The caller owns focusRequester, so it can
 * focus the field from outside.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.optional
import com.brinotix.translator.activity.compose.ui.common.HintText
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.common.TextFieldHintConfig
import com.brinotix.translator.activity.compose.ui.common.keyboardAsState
import com.brinotix.translator.activity.compose.ui.screen.translator.MenuHint
import com.brinotix.translator.activity.compose.ui.screen.translator.TranslateLanguage
import com.brinotix.translator.activity.compose.ui.screen.translator.components.shared.PasteButton
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.languages.LanguageLocalizer
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.translator.clipboard.ClipboardProcessor
import org.koin.compose.koinInject

@Composable
fun InputMenu(
    modifier: Modifier,
    uiState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    focusRequester: FocusRequester
) {
    val ctx = LocalContext.current
    val theme = LocalAppTheme.current
    // Resolved from Koin and used only to tell PasteButton whether the clipboard holds text.
    val processor = koinInject<ClipboardProcessor>()
    val inputLanguage = uiState.inputLanguage
    // Delegated state, so a change in keyboard visibility recomposes this function and
    // re-evaluates every layout condition below.
    val isKeyboardVisible by keyboardAsState()
    val manager = LocalFocusManager.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                )
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            TranslateLanguage(
                inputLanguage,
                theme.translatorLanguageName,
                theme.translatorLanguageRegion,
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickableNoRipple {
                        // A tap anywhere on the weighted language label asks the owner to change
                        // the input language; the argument is always true here.
                        sendEvent(
                            TranslatorScreenEvent.ChangeInputLanguage(true)
                        )
                    }
            )
            // The clear button shows only when there is input and speech recognition is not
            // speaking; with empty input or while speaking, the label keeps the whole row.
            if (!uiState.inputIsEmpty() && !uiState.speechRecognizerState.isSpeaking) {
                OptionButton(
                    modifier = Modifier.padding(8.dp),
                    resId = R.drawable.ic_close,
                    tint = theme.translatorInputOptionButtonTint,
                    iconSize = 28.dp
                ) {
                    // Focus is dropped before ClearInput, which lets the keyboard close, so the
                    // screen falls back to its empty, keyboard-hidden layout with the paste
                    // button.
                    manager.clearFocus()
                    sendEvent(
                        TranslatorScreenEvent.ClearInput
                    )
                }
            }
        }

        // Padding comes after focusRequester, so it sits inside the focusable area. The cursor
        // brush is Scooter for the top 70% and transparent below, so the caret looks shorter than
        // the line. The hint is drawn beneath the inner field only while inputText is empty.
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .optional {
                    // Let the field take the free space while typing
                    if (isKeyboardVisible && !uiState.inputIsEmpty()) {
                        // The weight call works because the optional lambda runs inside the
                        // Column's scope. For example, keyboard up with text "hi" gives the field
                        // all free height, and the spacer at the bottom is then left out.
                        fillMaxSize()
                            .weight(1f)
                    } else Modifier
                }
                .onFocusChanged {
                    // Only gaining focus logs the event, including focus given through
                    // focusRequester; losing focus logs nothing.
                    if (it.hasFocus) {
                        sendFirebaseEvent("main_text_field_tap")
                    }
                }
                .focusRequester(focusRequester)
                .padding(horizontal = 16.dp),
            value = uiState.inputText,
            onValueChange = {
                sendEvent(
                    TranslatorScreenEvent.InputChanged(
                        it
                    )
                )
            },
            textStyle = TextStyle.Default.copy(
                color = theme.translatorInputText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = geometriaFontFamily,
                lineHeight = 25.sp
            ),
            keyboardOptions = KeyboardOptions.Default,
            cursorBrush = Brush.verticalGradient(
                0.0f to Scooter,
                0.7f to Scooter,
                0.7f to Color.Transparent,
                1f to Color.Transparent
            ),
            decorationBox = { innerTextField ->
                HintText(
                    visible = uiState.inputText.isEmpty(),
                    config = TextFieldHintConfig(
                        theme.translatorInputHint,
                        hintTextSize = 20.sp,
                        hintRes = R.string.enter_text,
                        fontFamily = geometriaFontFamily,
                        fontWeight = FontWeight.Normal
                    ),
                )
                innerTextField.invoke()
            }
        )
        // Mirrors the clear-button rule: the paste area appears only when there is no input and
        // speech recognition is not speaking.
        if (uiState.inputIsEmpty() && !uiState.speechRecognizerState.isSpeaking) {
            Spacer(modifier = Modifier.height(32.dp))
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Checked each time this block composes and passed to PasteButton.
                val hasText = processor.hasText()
                PasteButton(
                    hasText,
                    onClick = {
                        sendEvent(
                            TranslatorScreenEvent.PastInput
                        )
                    }
                )
            }
        }
        // This is the exact opposite of the field's weight condition, so only one of them claims
        // the free height. Keyboard hidden with text: the spacer grows and the field wraps its
        // text. Keyboard up with text: the spacer is skipped.
        if (!isKeyboardVisible || uiState.inputIsEmpty()) {
            Spacer(modifier = Modifier
                .fillMaxSize()
                .weight(1f))
        }
        // A hint is shown only when a recommendation exists, its localized name is usable and the
        // keyboard is hidden.
        uiState.recommendedInputLanguage?.let { recommendedInputLanguage ->
            val recommendedLanguageName =
                LanguageLocalizer.getLocalizedLanguageName(ctx, recommendedInputLanguage)
            // A localized name equal to "Unknown" counts as no usable recommendation, and
            // return@let leaves this block without drawing anything.
            if (recommendedLanguageName == "Unknown" || isKeyboardVisible) {
                return@let
            }
            // Visibility is always passed as true; the exit spec pairs a 1000 ms fade, starting
            // after a 1000 ms delay, with a vertical shrink.
            AnimatedVisibility(
                visible = true,
                exit = fadeOut(tween(durationMillis = 1000, delayMillis = 1000)) + shrinkVertically()
            ) {
                Box(
                    modifier = Modifier
                        .padding(8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The event carries no language; the owner applies the recommendation it
                    // already holds in its state.
                    MenuHint(
                        stringResource(R.string.translate_from),
                        recommendedLanguageName,
                        onClick = {
                            sendEvent(TranslatorScreenEvent.SetRecommendedInputLanguage)
                        }
                    )
                }
            }
        }

        // The bottom controls are expanded exactly while the keyboard is visible.
        InputBottomControls(
            uiState = uiState,
            sendEvent = sendEvent,
            expanded = isKeyboardVisible
        )
    }
}
