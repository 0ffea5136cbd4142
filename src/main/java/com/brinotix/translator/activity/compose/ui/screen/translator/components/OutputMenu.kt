/*
 * Renders the output half of the translator screen from a TranslatorScreenState and sends every
 * user action back through the onEvent callback. When AI translation is blocked and there is
 * input, only the no-coin widget is shown. Otherwise the column stacks a language header, then one
 * body chosen from a progress animation, an error widget or selectable result text, then the
 * bottom controls. Each body option uses weight(1f), so it fills the leftover height and the
 * controls stay at the bottom.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.combinedClickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.keyboardAsState
import com.brinotix.translator.activity.compose.ui.screen.translator.NoAiCoinWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.TranslateErrorWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.TranslateLanguage
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

/**
 * Stateless composable: it only reads uiState and never changes it, so every change has to go
 * through onEvent and return as a new state.
 */
@Composable
fun OutputMenu(
    modifier: Modifier = Modifier,
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit
) {
    val theme = LocalAppTheme.current
    // Delegating to keyboardAsState makes this recompose when the keyboard opens or closes, which
    // drives the visibility of the bottom controls below.
    val isKeyboardOpen by keyboardAsState()
    val language = uiState.outputLanguage

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // All three checks must pass. With empty input, the normal layout stays even when AI is
        // blocked, so the user can still see and change the output language.
        if (uiState.isAiTranslate() && uiState.aiBlocked && !uiState.inputIsEmpty()) {
            NoAiCoinWidget(
                Modifier.fillMaxWidth(), uiState, onEvent
            )
        } else {
            // The header is hidden whenever an error is set, which leaves the whole column to the
            // error widget. This also happens while a translation is running if an error is still
            // set.
            if (uiState.translatingError == null)
                Row(
                    modifier = Modifier
                        .padding(
                            start = 16.dp, top = 8.dp,
                            end = 8.dp, bottom = 8.dp
                        )
                        .height(44.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click handler sits on the weighted modifier, so a tap anywhere across
                    // the header width sends ChangeOutputLanguage(true), not just a tap on the
                    // text.
                    TranslateLanguage(
                        language,
                        theme.translatorLanguageName,
                        theme.translatorLanguageRegion,
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickableNoRipple(onClick = { onEvent(TranslatorScreenEvent.ChangeOutputLanguage(true)) })
                    )
                }
            // Loading is checked before error. If isTranslating and translatingError are both set,
            // the animation is shown and the error widget is not.
            if (uiState.isTranslating) {
                // The composition is nullable until the raw resource has loaded, and
                // LottieAnimation draws nothing until then. The 72 dp slot stays centred either
                // way.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(R.raw.lottie_translate_progress)
                )
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.size(72.dp),
                        iterations = LottieConstants.IterateForever
                    )
                }
            } else if (uiState.translatingError != null)
                TranslateErrorWidget(modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                        uiState.translatingError,
                    onEvent)
            else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The selection container keeps the result text selectable. The combined click
                    // only logs an analytics event on long press, and its onClick is empty.
                    SelectionContainer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .combinedClickableNoRipple(
                                onLongClick = {
                                    sendFirebaseEvent("main_longTapResultField")
                                },
                                onClick = {
                                },
                            )
                    ) {
                        Text(
                            text = uiState.outputText,
                            modifier = Modifier.fillMaxWidth(),
                            color = theme.translatorOutputText,
                            fontSize = 20.sp,
                            fontFamily = geometriaFontFamily,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 25.sp
                        )
                    }

                }
                // This weighted spacer pushes the bottom controls down when the result text is
                // shorter than the space available.
                Spacer(Modifier.fillMaxSize().weight(1f))
            }
            // The controls show only when the keyboard is closed, there is no error and no
            // translation is running. On exit the fade waits 1000 ms and then runs for 1000 ms,
            // while shrinkVertically uses its default timing. Entry uses the default enter
            // transition.
            AnimatedVisibility(
                visible = !isKeyboardOpen && uiState.translatingError == null && !uiState.isTranslating,
                exit = fadeOut(tween(1000, 1000)) + shrinkVertically()
            ) {
                OutputBottomControls(uiState, onEvent)

            }
        }
    }
}
