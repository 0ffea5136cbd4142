/*
 * Renders the translator screen's footer, which shows either an offline-translate button or a
 * new-translate button, or nothing when neither flag is set. The shared focusRequester and the
 * soft keyboard controller let the new-translate action clear the input and then return focus and
 * the keyboard to it. State changes go out only through onEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TranslationFooter(
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit,
    isOffline: Boolean,
    showNewTranslate: Boolean,
    focusRequester: FocusRequester,
    ) {
    // This early return comes before any remember call, so a hidden footer takes no layout space
    // and creates no coroutine scope.
    if (!isOffline && !showNewTranslate)
        return
    
    val scope = rememberCoroutineScope()
    val controller = LocalSoftwareKeyboardController.current
    
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Puts a ContentPadding gap (16.dp) above the fixed-height button box.
        Spacer(Modifier.height(TranslatorScreenDimens.ContentPadding))
        
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(TranslatorScreenDimens.FooterButtonHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // isOffline is checked first, so when both flags are true only the offline button is
            // shown.
            when {
                isOffline -> OfflineTranslateButton(
                    modifier = Modifier.fillMaxSize(),
                    uiState = uiState,
                    onEvent = onEvent
                )
                
                showNewTranslate -> NewTranslateButton(
                    modifier = Modifier.fillMaxSize(),
                    {
                        // The input is cleared right away; focus and keyboard are then handled in
                        // a coroutine because delay can only suspend there.
                        onEvent(TranslatorScreenEvent.ClearInput)
                        // Give the focus change a moment before showing the keyboard
                        scope.launch {
                            focusRequester.requestFocus()
                            delay(100L)
                            // The controller can be null when no software keyboard controller is
                            // provided, and then the keyboard is not shown.
                            controller?.show()
                        }
                    }
                )
            }
        }
        
    }
}
