/*
 * Renders the bottom row of the translation output panel: a translate-mode selector on the left,
 * then speak, speech-rate, share and copy buttons pushed to the right. It holds no state of its
 * own; it reads everything from the TranslatorScreenState passed in and reports each tap upward
 * through onEvent as a TranslatorScreenEvent. The speak, share and copy buttons are enabled only
 * while uiState.isOutputCorrect() returns true.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateWidget
import com.brinotix.translator.activity.compose.ui.screen.translator.components.shared.TranslateModeButton
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

@Composable
fun OutputBottomControls(
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit
) {
    val theme = LocalAppTheme.current
    // The fixed 44dp height matches the 44dp icon size of the option buttons, and bottom alignment
    // lines up children of different heights.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .height(44.dp), verticalAlignment = Alignment.Bottom
    ) {
        TranslateModeButton(
            translateMode = uiState.translateMode,
            modifier = Modifier.clickableNoRipple {
                // Tapping only emits an event; whatever handles OpenTranslateModeBottomSheet
                // decides how the sheet is shown.
                onEvent(TranslatorScreenEvent.OpenTranslateModeBottomSheet())
            },
            iconTint = theme.translateModeButtonIconTint,
            textStyle = TextStyle(
                color = theme.translateModeButtonTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            ),
            borderColor = theme.translateModeButtonBorderColor,
            arrowTint = theme.translateModeButtonDropDownIconTint,
        )
        // The weighted spacer takes all leftover width, so the mode button stays at the start and
        // the option buttons sit at the end.
        Spacer(Modifier
            .fillMaxWidth()
            .weight(1f))
        // When speech is unavailable, both the speak button and the rate widget are left out
        // entirely, while share and copy still appear.
        if (uiState.outputSpeakAvailable) {
            // The icon toggles between pause while speaking and voice otherwise, but both states
            // send SpeakOutput, so the event handler decides whether to start or stop.
            OptionButton(
                resId = if (uiState.outputIsSpeaking) R.drawable.ic_translator_option_pause else R.drawable.ic_translator_option_voice,
                tint = theme.translatorInputOptionButtonTint,
                iconSize = 44.dp,
                enabled = uiState.isOutputCorrect(),
                onClick = { onEvent(TranslatorScreenEvent.SpeakOutput) },
            )
            // The speech-rate widget appears only during playback.
            if (uiState.outputIsSpeaking) {
                // The minimum 44dp square keeps the widget's slot the same size as a neighbouring
                // option button, with the widget centred in it.
                Box(Modifier.defaultMinSize(minWidth = 44.dp, minHeight = 44.dp), contentAlignment = Alignment.Center) {
                    // A short click sends the event with its default argument, and a long click
                    // passes true.
                    SpeechRateWidget(
                        onClick = { onEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput()) },
                        onLongClick = { onEvent(TranslatorScreenEvent.ChangeSpeechSpeechInput(true)) }
                    )
                }
            }
        }
        OptionButton(
            resId = R.drawable.ic_translator_option_share,
            tint = theme.translatorInputOptionButtonTint,
            iconSize = 44.dp,
            enabled = uiState.isOutputCorrect(),
            onClick = { onEvent(TranslatorScreenEvent.ShareOutput) },
        )
        OptionButton(
            resId = R.drawable.ic_translator_option_copy,
            tint = theme.translatorInputOptionButtonTint,
            iconSize = 44.dp,
            enabled = uiState.isOutputCorrect(),
            onClick = { onEvent(TranslatorScreenEvent.CopyOutput) },
        )
    }
}
