/*
 * Draws the input half of the translator screen: a header row with the input language's flag,
 * name, optional region, a character counter and a clear button, then a multiline text field, then
 * a toolbar that is animated away while the keyboard is visible. Every value shown comes from
 * TranslatorScreenState, and every user action is reported upward through sendEvent as a
 * TranslatorScreenEvent, so the composable keeps no Compose state of its own and only changes when
 * the state it receives changes. The toolbar switches on whether the input text is empty. Empty
 * text shows conversation, camera and paste entry points, while entered text shows speech, expand
 * and copy actions. Focus on the text field and taps on expand also send analytics events through
 * sendFirebaseEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.common.RoundedOptionButton
import com.brinotix.translator.activity.compose.ui.common.TextField
import com.brinotix.translator.activity.compose.ui.common.TextFieldHintConfig
import com.brinotix.translator.activity.compose.ui.common.TextFieldLayoutConfig
import com.brinotix.translator.activity.compose.ui.common.TextFieldTextConfig
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.ChangeInputLanguage
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.ChangeSpeechSpeechInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.ClearInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.CopyInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.ExpandInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.InputChanged
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.OpenCamera
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.OpenConversation
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.OpenHistory
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.PastInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.SetRecommendedInputLanguage
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent.SpeakInput
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.languages.LanguageLocalizer
import com.tordazo.translator.clipboard.ClipboardProcessor
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

import org.koin.compose.koinInject

/**
 * The caller's modifier is applied only to the outer Column, and every inner element builds its
 * own Modifier, so sizing passed in by the parent never reaches the header, field or toolbar
 * directly.
 */
@Composable
internal fun InputMenu(
    translatorScreenState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current

    // The clipboard helper is resolved from Koin during composition; its hasText result is read
    // only when the toolbar composes, to decide whether the paste button appears.
    val clipboardProcessor: ClipboardProcessor = koinInject()

    val inputLangItem = translatorScreenState.languageSelectorState.inputLanguage
    // The counter colour depends on whether the text is empty, not on field focus, despite the
    // theme names. An empty input gets the unfocused colour and any typed character switches it to
    // the focused one.
    val textCounterColor = if (translatorScreenState.inputText.isEmpty())
        theme.translatorLanguageFromUnfocused else theme.translatorLanguageFromFocused


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed 44.dp height matches the 44.dp option buttons placed in this row and the
        // toolbar, so the header lines up with them.
        Row(
            modifier = Modifier.height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag and the name column below both send ChangeInputLanguage(true), so tapping
            // either opens the same language change, with debouncing enabled on each tap target.
            Image(
                painter = painterResource(inputLangItem.flag),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(24.dp)
                    .clickableNoRipple(debounce = true) {
                        sendEvent(ChangeInputLanguage(true))
                    },
                contentScale = ContentScale.Fit
            )
            // weight(1f) lets the name column take all the width left over after the flag, counter
            // and optional clear button, which pushes those to the row's ends.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clickableNoRipple(debounce = true) {
                        sendEvent(ChangeInputLanguage(true))
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    inputLangItem.getLocalizedLanguageName(context),
                    color = theme.languageName,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = kumbhFontFamily
                )
                // The region line is emitted only when a localized region name exists; without it
                // the column holds just the language name, centred vertically.
                inputLangItem.getLocalizedRegionName(context)?.let {
                    Text(
                        it,
                        color = theme.languageRegion,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = kumbhFontFamily
                    )
                }
            }
            // The counter text is preformatted by the state, and only its colour is decided here.
            Text(
                text = translatorScreenState.formattedTextLength(),
                modifier = Modifier
                    .padding(horizontal = 8.dp),
                color = textCounterColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                fontFamily = kumbhFontFamily,
            )
            // When the state reports empty input the clear button is not composed at all, so the
            // counter moves to the end of the row instead of leaving a gap.
            if (!translatorScreenState.inputIsEmpty()) {
                OptionButton(
                    R.drawable.ic_close,
                    theme.translatorClearButtonTint,
                    44.dp,
                    withToastHint = true
                ) {
                    sendEvent(ClearInput)
                }
            }
        }
        // weight(1f) gives the text field all vertical space between the fixed-height header and
        // the toolbar. It grows when the toolbar shrinks away with the keyboard.
        TextField(
            Modifier
                .fillMaxSize()
                .weight(1f)
                .padding(8.dp)
                .onFocusChanged {
                    // The analytics event fires on each transition into focus, not on every tap
                    // while the field is already focused.
                    if (it.hasFocus) sendFirebaseEvent("main_text_field_tap")
                },
            text = translatorScreenState.inputText,
            onTextChanged = { sendEvent(InputChanged(it)) },
            layoutConfig = TextFieldLayoutConfig(
                isSingleLine = false,
            ),
            textConfig = TextFieldTextConfig(
                color = theme.translatorInputText,
                fontSize = 24.sp,
                fontFamily = geometriaFontFamily,
                fontWeight = FontWeight.Light
            ),
            hintConfig = TextFieldHintConfig(
                color = theme.translatorInputHint,
                fontSize = 24.sp,
                hintStringRes = R.string.enter_text,
            ),
            readOnly = false,
            enabled = true,
        )

        // The toolbar hides while the keyboard is shown. On exit, shrinkVertically starts at once
        // while the fade uses tween(1000, 1000), a 1000 ms fade that begins after a 1000 ms delay.
        // Entry uses the AnimatedVisibility defaults.
        AnimatedVisibility(
            visible = !translatorScreenState.isKeyboardVisible(),
            exit = fadeOut(animationSpec = tween(1000, 1000))
                .plus(shrinkVertically()),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The "translate from" hint needs both a recommended language and a localized name
                // other than the literal "Unknown". Tapping it sends SetRecommendedInputLanguage
                // and lets the state apply the recommendation.
                translatorScreenState.recommendedInputLanguage?.let { item ->
                    LanguageLocalizer.getLocalizedLanguageName(context, item).let { name ->
                        if (name != "Unknown") {
                            MenuHint(
                                stringResource(R.string.translate_from),
                                name,
                                { sendEvent(SetRecommendedInputLanguage) },
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // History is the one toolbar action composed regardless of whether the input
                    // is empty.
                    OptionButton(
                        R.drawable.ic_translator_option_history,
                        theme.translatorInputOptionButtonTint,
                        44.dp,
                        withToastHint = true,
                    ) { sendEvent(OpenHistory) }
                    // With empty input, the conversation and camera entry points take the place
                    // that speech controls use once text exists.
                    if (translatorScreenState.inputText.isEmpty()) {
                        OptionButton(
                            R.drawable.ic_translator_option_chat,
                            theme.translatorInputOptionButtonTint,
                            44.dp,
                            withToastHint = true,
                        ) { sendEvent(OpenConversation) }
                        OptionButton(
                            R.drawable.ic_translator_option_camera,
                            theme.translatorInputOptionButtonTint,
                            44.dp,
                            withToastHint = true,
                        ) { sendEvent(OpenCamera) }
                    } else {
                        // The speak button appears only when the state marks the input as
                        // speakable. Its icon shows pause while speaking and voice otherwise, and
                        // the same SpeakInput event toggles both. It is the only toolbar button
                        // without a toast hint.
                        if (translatorScreenState.inputSpeakAvailable) {
                            val draw: Int = if (translatorScreenState.inputIsSpeaking) {
                                R.drawable.ic_translator_option_pause
                            } else R.drawable.ic_translator_option_voice
                            OptionButton(
                                draw,
                                theme.translatorInputOptionButtonTint,
                                44.dp,
                            ) { sendEvent(SpeakInput) }
                            // The rate controls exist only during playback. Minus sends
                            // ChangeSpeechSpeechInput with its default argument and plus passes
                            // true, so the state tells the two directions apart by that flag.
                            if (translatorScreenState.inputIsSpeaking) {
                                SpeechRateWidget(
                                    iconTint = theme.translatorInputOptionButtonTint,
                                    onMinusClicked = { sendEvent(ChangeSpeechSpeechInput()) },
                                    onPlusClicked = { sendEvent(ChangeSpeechSpeechInput(true)) }
                                )
                            }
                        }
                    }
                    // The weighted spacer absorbs the free width, pushing the paste, expand and
                    // copy buttons to the right edge.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                    if (translatorScreenState.inputText.isEmpty()) {
                        // Paste is offered only for empty input when the clipboard currently holds
                        // text, so an empty clipboard leaves the right side blank.
                        if (clipboardProcessor.hasText()) {
                            RoundedOptionButton(
                                textRes = R.string.paste,
                                iconRes = R.drawable.ic_paste,
                                color = Scooter,
                                withToastHint = true,
                            ) { sendEvent(PastInput) }
                        }
                    } else {
                        // Expand is shown only when the state reports the output as correct. Copy
                        // after it is shown for any non-empty input.
                        if (translatorScreenState.isOutputCorrect()) {
                            OptionButton(
                                R.drawable.ic_translator_option_expand,
                                theme.translatorInputOptionButtonTint,
                                44.dp,
                                withToastHint = true,
                            ) {
                                // The analytics event is sent before ExpandInput, so it is
                                // recorded even if handling the expand event moves to another
                                // view.
                                sendFirebaseEvent("tscreen_expand_text_original")
                                sendEvent(
                                    ExpandInput
                                )
                            }
                        }
                        // CopyInput carries no text; the state side is expected to read the
                        // current input itself.
                        OptionButton(
                            R.drawable.ic_translator_option_copy,
                            theme.translatorInputOptionButtonTint,
                            44.dp,
                            withToastHint = true,
                        ) { sendEvent(CopyInput) }
                    }
                }
            }
        }
    }
}
