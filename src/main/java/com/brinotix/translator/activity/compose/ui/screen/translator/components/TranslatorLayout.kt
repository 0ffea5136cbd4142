/*
 * Lays out the translator screen as a scrolling column that holds a rounded card with the input
 * panel, an animated output panel below it, and then a footer. What is shown depends on the screen
 * state and on whether the soft keyboard is visible. Panel minimum heights are worked out in
 * pixels from the box constraints, so the card fills whatever space the padding and the optional
 * footer leave. Three effects react to state changes by clearing focus or scrolling. User actions
 * leave only through onEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ext.optional
import com.brinotix.translator.activity.compose.ui.common.keyboardAsState
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.tbuonomo.viewpagerdotsindicator.pxToDp
import kotlinx.coroutines.launch

@Composable
fun TranslatorLayout(
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
) {
    val theme = LocalAppTheme.current
    val verticalScrollState = rememberScrollState()
    val isKeyboardVisible by keyboardAsState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // These two flags can never both be true, because one requires empty input and the other
    // requires non-empty input. The new-translate button also waits until translating has stopped
    // and there is either output or an error.
    val isOfflineButtonVisible = uiState.inputIsEmpty() && !isKeyboardVisible
    val isNewTranslateButtonVisible =
        !uiState.inputIsEmpty() && !isKeyboardVisible && !uiState.isTranslating && (uiState.outputText.isNotEmpty() || uiState.translatingError != null)

    // This flag decides whether the footer's height is subtracted from the space given to the card
    // below.
    val isFooterVisible = isOfflineButtonVisible || isNewTranslateButtonVisible

    LaunchedEffect(
        uiState.isTranslating,
        uiState.outputText,
        uiState.translatingError
    ) {
        // The effect is keyed on all three values, so it re-runs on each change. It clears focus
        // only once a translation has finished with text or an error, not while one is still
        // running.
        if (!uiState.isTranslating && (uiState.outputText.isNotEmpty() || uiState.translatingError != null)) {
            focusManager.clearFocus()
        }
    }
    // The effect re-runs whenever the scrollable range changes. A value of 0 means the content
    // fits on screen. The scroll to the bottom happens only while speech is being recognized, so
    // newly added text stays in view.
    LaunchedEffect(verticalScrollState.maxValue) {
        if (verticalScrollState.maxValue > 0 && uiState.speechRecognizerState.isSpeaking) {
            coroutineScope.launch {
                verticalScrollState.animateScrollTo(verticalScrollState.maxValue)
            }
        }
    }
    // The effect is keyed on the whole speech state object, so it re-runs on any change to it, but
    // it acts only while speaking.
    LaunchedEffect(uiState.speechRecognizerState) {
        if (uiState.speechRecognizerState.isSpeaking) {
            focusManager.clearFocus()
        }
    }
    BoxWithConstraints(modifier.fillMaxSize()) {
        val maxHeightPx = constraints.maxHeight
        val density = LocalDensity.current

        // The vertical content padding is counted twice, for top and bottom. The footer adds its
        // button height, one more padding and 2.dp. For example, with padding 16.dp, footer 48.dp
        // and density 2, this gives 64 + 132 = 196px.
        val fixedContentHeightPx =
            with(density) { (TranslatorScreenDimens.ContentPadding * 2).toPx() } +
                    (if (isFooterVisible) with(density) { (TranslatorScreenDimens.FooterButtonHeight + TranslatorScreenDimens.ContentPadding + 2.dp).toPx() }
                    else 0f)

        val availableHeightForEditMenusPx = maxHeightPx - fixedContentHeightPx
        // Each panel gets half of the remaining space. For example, a 1800px box minus 196px
        // leaves 1604px, so each half is 802px.
        val inputMenuMinSize = availableHeightForEditMenusPx / 2
        val outputMenuMinSize = availableHeightForEditMenusPx / 2
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(verticalScrollState)
            .padding(TranslatorScreenDimens.ContentPadding)) {
            // The card's minimum height is the full available space, so it fills the screen even
            // when only the input panel is shown.
            Column(
                modifier = Modifier
                    .defaultMinSize(minHeight = availableHeightForEditMenusPx.pxToDp())
                    .background(theme.toolbarWhiteBackground, RoundedCornerShape(24.dp))
            ) {
                val isOutputMenuVisible =
                    !uiState.inputIsEmpty() && !isKeyboardVisible && (
                            uiState.isTranslating ||
                                    uiState.translatingError != null ||
                                    uiState.outputText.isNotEmpty() ||
                                    (uiState.isAiTranslate() && uiState.aiBlocked && !uiState.inputIsEmpty()))
                // When the output panel is visible, the input panel shrinks to half the space.
                // Otherwise it keeps the full height, so the card stays filled.
                InputMenu(
                    Modifier.optional {
                        if (isOutputMenuVisible) {
                            defaultMinSize(minHeight = inputMenuMinSize.pxToDp())
                        } else {
                            defaultMinSize(minHeight = availableHeightForEditMenusPx.pxToDp())
                        }
                    },
                    uiState, onEvent, focusRequester,
                )
                // The output panel grows downward from the top edge when it appears and collapses
                // toward the bottom edge when it disappears.
                AnimatedVisibility(
                    visible = isOutputMenuVisible,
                    enter = expandVertically(expandFrom = Alignment.Top),
                    exit = shrinkVertically(shrinkTowards = Alignment.Bottom)
                ) {
                    Column {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(TranslatorScreenDimens.DividerHeight)
                                .padding(horizontal = 8.dp),
                            color = theme.translatorDivider
                        )
                        OutputMenu(
                            Modifier.defaultMinSize(minHeight = outputMenuMinSize.pxToDp()),
                            uiState, onEvent,
                        )
                    }
                }
            }
            // The footer sits after the card inside the scrolling column and receives the two
            // visibility flags computed above.
            TranslationFooter(
                uiState = uiState,
                onEvent = onEvent,
                isOffline = isOfflineButtonVisible,
                showNewTranslate = isNewTranslateButtonVisible,
                focusRequester = focusRequester,
            )
        }
    }
}
