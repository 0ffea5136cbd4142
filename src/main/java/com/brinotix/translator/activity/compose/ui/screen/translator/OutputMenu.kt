/*
 * Renders the output half of the translator screen from a TranslatorScreenState. It never changes
 * that state itself: every tap becomes a TranslatorScreenEvent handed to sendEvent. OutputMenu
 * either fills its space with the no-coin widget or stacks three parts. The first is a header with
 * the language, coin count and rating button. The second is a body slot showing progress, an error
 * or the selectable translation. The third is an option bar that collapses while the keyboard is
 * open. The private TranslateMode helper draws the bar's button for switching to the other
 * translation mode, so it depends on the same state object.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.combinedClickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.AutoResizeText
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.common.ResizableOptions
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.TranslateModeButton
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.utils.ext.titlecaseFirstChar
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

/**
 * The caller must pass a modifier, and it goes only on the outer Column. Because the header has a
 * fixed height and the body takes weight(1f), that modifier should give the Column a bounded
 * height, otherwise the body has no leftover space to fill.
 */
@Composable
fun OutputMenu(
    state: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    modifier: Modifier
) {
    // The context is needed only to resolve the localized language and region names.
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // The output language is read once and supplies the flag, the name and the optional region
    // below.
    val outputLanguage = state.languageSelectorState.outputLanguage
    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Both flags must hold. A blocked AI state with classic translation still shows the normal
        // menu. When both hold, the header, body and option bar are all replaced by
        // NoAiCoinWidget, which takes the Column's remaining height.
        if (state.isAiTranslate && state.aiBlocked) {
            NoAiCoinWidget(modifier = Modifier.fillMaxWidth().weight(1f), sendEvent = sendEvent)
        } else {
            // Every OptionButton gets this tint and also receives isOutputCorrect as enabled, so
            // colour and clickability change together. For example, isOutputCorrect = false gives
            // the unavailable tint and disables rate, voice, share, expand and copy.
            val optionsTint = if (state.isOutputCorrect) {
                theme.translatorOutputOptionButtonTint
            } else {
                theme.translatorButtonUnavailableTint
            }
            // The 44 dp height matches the 44 dp option buttons, so the rating button fills the
            // header's height.
            Row(
                modifier = Modifier.height(44.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flag and the name column send the same ChangeOutputLanguage(true) event, so
                // tapping either opens the same language change. Both pass debounce = true.
                Image(
                    painter = painterResource(id = outputLanguage.flag),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 8.dp).size(24.dp).clickableNoRipple(
                        debounce = true,
                        onClick = {
                            sendEvent(TranslatorScreenEvent.ChangeOutputLanguage(true))
                        }),
                    contentScale = ContentScale.Fit
                )

                // weight(1f) makes this column absorb all width between the flag and the trailing
                // items. That pushes the coin counter and the rating button to the right edge.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f).clickableNoRipple(
                        debounce = true,
                        onClick = {
                            sendEvent(
                                TranslatorScreenEvent.ChangeOutputLanguage(true)
                            )
                        }),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = outputLanguage.getLocalizedLanguageName(context),
                        color = theme.languageName,
                        fontSize = 16.sp,
                        fontFamily = kumbhFontFamily,
                        fontWeight = FontWeight.Medium
                    )

                    // The region is nullable. When it is null only the name line is drawn, and
                    // Arrangement.Center keeps that single line vertically centred in the 44 dp
                    // row.
                    val region = outputLanguage.getLocalizedRegionName(context)

                    region?.let {
                        Text(
                            text = region,
                            color = theme.languageRegion,
                            fontSize = 14.sp,
                            fontFamily = kumbhFontFamily,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
                // This check uses translateMode rather than isAiTranslate, unlike the blocked
                // check above. aiCoins is already a string and is shown as is. With infinite coins
                // the counter is hidden entirely.
                if (state.translateMode == TranslateMode.AI && !state.isInfinityAiCoins) {
                    Text(
                        text = state.aiCoins,
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = theme.translatorLanguageTo,
                        fontSize = 16.sp,
                        fontFamily = kumbhFontFamily,
                        fontWeight = FontWeight.Medium
                    )
                }
                // The rating event is sent without any payload, so the receiver must take the
                // translation to rate from its own state.
                OptionButton(
                    drawable = R.drawable.ic_rate_translation,
                    tint = optionsTint,
                    size = 44.dp,
                    enabled = state.isOutputCorrect
                ) {
                    sendEvent(TranslatorScreenEvent.RateTranslation)
                }
            }
            // The body has a fixed priority: translating wins over an error, and an error wins
            // over text. An old translatingError therefore stays hidden while a new translation is
            // running.
            if (state.isTranslating) {
                // The composition is remembered inside this branch, so it is dropped once
                // isTranslating turns false and loaded again on the next translation.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.lottie_translate_progress)
                )

                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // IterateForever loops until recomposition removes this branch; the animation
                    // has no end of its own.
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(72.dp),
                        iterations = LottieConstants.IterateForever
                    )
                }
            } else if (state.translatingError != null) {
                // fillMaxSize plus weight(1f) lets the error widget take the same leftover height
                // the text box would use.
                TranslateErrorWidget(
                    modifier = Modifier.fillMaxSize().weight(1f),
                    errorText = state.translatingError,
                    sendEvent = sendEvent
                )
            } else {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // SelectionContainer lets the user select and copy parts of the result. The
                    // long tap only records the analytics event, and the click handler is left
                    // empty.
                    SelectionContainer(
                        modifier = Modifier.fillMaxSize().combinedClickableNoRipple(
                            onLongClick = {
                                sendFirebaseEvent("main_longTapResultField")
                            }, onClick = {
                            }),
                    ) {
                        // scrollable = true lets long translations scroll inside the weighted box
                        // instead of pushing the option bar off screen.
                        AutoResizeText(
                            text = state.outputText,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                            color = theme.translatorOutputText,
                            fontWeight = FontWeight.Light,
                            fontFamily = geometriaFontFamily,
                            scrollable = true,
                            options = ResizableOptions(24.sp, 14.sp, true)
                        )
                    }
                }

            }
            // Hiding the bar while the keyboard is visible gives the body more height. tween(1000,
            // 1000) delays the fade by 1000 ms and then runs it for 1000 ms, while
            // shrinkVertically uses its default timing. The entry animation is the default one.
            AnimatedVisibility(
                visible = !state.isKeyboardVisible,
                exit = fadeOut(tween(1000, 1000)) + shrinkVertically(),
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The hint passes the whole current output text as its word. Tapping it sends
                    // OpenSynonyms, and the following 8 dp spacer exists only when the hint does.
                    if (state.synonymsHintIsVisible) {
                        // titlecaseFirstChar upper-cases only the first character of the localized
                        // label.
                        val synonyms = stringResource(R.string.synonyms).titlecaseFirstChar()
                        MenuHint(title = synonyms, word = state.outputText) {
                            sendEvent(TranslatorScreenEvent.OpenSynonyms)
                        }
                        Spacer(
                            vertical = 8.dp
                        )
                    }
                    // Bottom alignment keeps the mode button and the option buttons on one
                    // baseline even when SpeechRateWidget adds height.
                    Row(
                        modifier = Modifier, verticalAlignment = Alignment.Bottom
                    ) {
                        TranslateMode(state, sendEvent)
                        // This is fully qualified because the imported common Spacer takes a
                        // different signature. The weighted spacer pushes every button after it to
                        // the right.
                        androidx.compose.foundation.layout.Spacer(Modifier.fillMaxWidth().weight(1f))
                        // One SpeakOutput event serves both play and pause. The icon only mirrors
                        // outputIsSpeaking, so the receiver decides whether to start or stop
                        // speech.
                        if (state.outputSpeakAvailable) {
                            val voiceDrawable =
                                if (state.outputIsSpeaking) R.drawable.ic_translator_option_pause
                                else R.drawable.ic_translator_option_voice
                            OptionButton(
                                drawable = voiceDrawable,
                                tint = optionsTint,
                                size = 44.dp,
                                enabled = state.isOutputCorrect
                            ) {
                                sendEvent(TranslatorScreenEvent.SpeakOutput)
                            }
                            // The rate controls exist only while speaking. Increase passes
                            // increase = true, and decrease relies on the event's default
                            // argument.
                            if (state.outputIsSpeaking) {
                                SpeechRateWidget(
                                    onIncreaseSpeechRate = {
                                        sendEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput(increase = true))
                                    },
                                    onDecreaseSpeechRate = {
                                        sendEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput())
                                    }
                                )
                            }
                        }
                        OptionButton(
                            drawable = R.drawable.ic_translator_option_share,
                            tint = optionsTint,
                            size = 44.dp,
                            enabled = state.isOutputCorrect
                        ) {
                            sendEvent(TranslatorScreenEvent.ShareOutput)
                        }
                        OptionButton(
                            drawable = R.drawable.ic_translator_option_expand,
                            tint = optionsTint,
                            size = 44.dp,
                            enabled = state.isOutputCorrect
                        ) {
                            // The analytics event is sent before ExpandOutput, so it is recorded
                            // even if the expand handler fails.
                            sendFirebaseEvent("tscreen_expand_text_translated")
                            sendEvent(TranslatorScreenEvent.ExpandOutput)
                        }
                        OptionButton(
                            drawable = R.drawable.ic_translator_option_copy,
                            tint = optionsTint,
                            size = 44.dp,
                            enabled = state.isOutputCorrect
                        ) {
                            sendEvent(TranslatorScreenEvent.CopyOutput)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a button that offers the mode not currently active. It is disabled under the same
 * isOutputCorrect flag as the option buttons.
 */
@Composable
private fun TranslateMode(state: TranslatorScreenState, sendEvent: (TranslatorScreenEvent) -> Unit) {
    when (state.translateMode) {
        TranslateMode.AI -> {
            TranslateModeButton(
                modifier = Modifier.padding(2.dp),
                textResId = R.string.classic,
                iconResId = R.drawable.ic_translator_option_classic_translate,
                enabled = state.isOutputCorrect
            ) {
                // From AI the only offered switch is to CLASSIC, never to OFFLINE.
                sendEvent(TranslatorScreenEvent.ChangeTranslateMode(TranslateMode.CLASSIC))
            }
        }

        TranslateMode.CLASSIC -> {
            // Only the AI offer passes tag = true, so the two buttons differ in that flag as well
            // as in text and icon.
            TranslateModeButton(
                modifier = Modifier.padding(2.dp),
                textResId = R.string.ai_translate,
                iconResId = R.drawable.ic_translator_option_ai_translate,
                tag = true,
                enabled = state.isOutputCorrect
            ) {
                sendEvent(TranslatorScreenEvent.ChangeTranslateMode(TranslateMode.AI))
            }
        }

        // Offline mode draws nothing, so the option row starts directly with the weighted spacer.
        TranslateMode.OFFLINE -> {

        }
    }
}
