/*
 * Shows a modal dialog for choosing a speech rate, with an optional auto-speak switch above the
 * list. SpeechRateDialog gets the rate items from a Koin-provided view model, collects them as
 * Compose state, and combines them with the caller's flags into a SpeechRateDialogState that
 * Content renders. Every user action goes out through the single onEvent callback: dismissing,
 * toggling the switch, or picking a rate. Picking a rate sends the selection followed by a
 * dismiss, and the dialog stays on screen until the caller passes show as false.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import org.koin.compose.viewmodel.koinViewModel
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

@Composable
fun SpeechRateDialog(
    show: Boolean,
    showAutoSpeakSwitch: Boolean = true,
    autoSpeak: Boolean = false,
    onEvent: (SpeechRateDialogEvent) -> Unit = {}
) {
    // Returning early means nothing is composed and no view model is looked up while the dialog is
    // hidden.
    if (!show) return

    val viewModel = koinViewModel<SpeechRateViewModel>()
    val state by viewModel.speechRateItemsState.collectAsState()
    // Rebuilt on every recomposition, so it always carries the latest collected items and the
    // current parameter values.
    val dialogState = SpeechRateDialogState(
        showAutoSpeakSwitch = showAutoSpeakSwitch,
        isAutoSpeak = autoSpeak,
        items = state
    )

    // Turning off usePlatformDefaultWidth lets the content's own fillMaxWidth(0.6f) set the width
    // instead of the platform's fixed dialog width.
    Dialog(
        onDismissRequest = { onEvent(SpeechRateDialogEvent.OnDismiss) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Content(
            state = dialogState,
            onEvent = onEvent
        )
    }
}

@Composable
private fun Content(
    state: SpeechRateDialogState = SpeechRateDialogState(),
    onEvent: (SpeechRateDialogEvent) -> Unit = {}
) {
    val theme = LocalAppTheme.current

    // Background comes before padding, so the rounded background spans the whole panel and the
    // 20dp and 24dp insets sit inside it.
    val modifier = Modifier
        .fillMaxWidth(0.6f)
        .background(
            color = theme.speechRateDialogBackground,
            shape = RoundedCornerShape(28.dp)
        )
        .padding(
            horizontal = 20.dp,
            vertical = 24.dp
        )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The divider and its spacers belong to this branch, so without the switch the list starts
        // right at the top padding.
        if (state.showAutoSpeakSwitch) {
            Row(
                modifier = Modifier.height(28.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.auto_speak),
                    color = theme.speechRateTitle,
                    fontSize = 14.sp,
                    fontFamily = kumbhFontFamily,
                    fontWeight = FontWeight.Medium
                )
                // The weighted spacer takes all leftover row width, pushing the switch to the
                // right edge.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                // The initial value is read only when this row first enters composition, so later
                // changes to the autoSpeak parameter do not reset the switch while it stays shown.
                // Updating it locally flips the switch at once, before the caller handles the
                // event.
                var autoSpeak by remember { mutableStateOf(state.isAutoSpeak) }
                // scale shrinks only how the switch is drawn, while the row's 28dp height keeps
                // the line compact.
                Switch(
                    checked = autoSpeak,
                    onCheckedChange = {
                        autoSpeak = it
                        onEvent(SpeechRateDialogEvent.OnAutoSpeakChanged(it))
                    },
                    modifier = Modifier.scale(0.7f),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = theme.switchThumbChecked,
                        checkedTrackColor = theme.switchTrackChecked,
                        checkedBorderColor = theme.switchTrackStrokeChecked,
                        uncheckedThumbColor = theme.switchThumbUnchecked,
                        uncheckedTrackColor = theme.switchTrackUnchecked,
                        uncheckedBorderColor = theme.switchTrackStrokeUnchecked
                    )
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // A 1dp-high filled Box serves as the divider between the switch row and the rate
            // list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = theme.speechRateDivider)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Keying by id keeps each row's identity when the list changes. Ids must be unique,
            // because LazyColumn throws on duplicate keys.
            items(
                items = state.items,
                key = { it.id },
            ) { rate ->
                SpeechRateItem(
                    theme = theme,
                    rate = rate,
                    onSelect = {
                        onEvent(SpeechRateDialogEvent.OnSelectSpeechRate(it))
                        onEvent(SpeechRateDialogEvent.OnDismiss)
                    }
                )
            }
        }
    }
}

@Composable
private fun SpeechRateItem(
    theme: AppTheme,
    rate: SpeechRate,
    onSelect: (SpeechRate) -> Unit
) {
    // Highlighting comes from the item's isSelected flag, so the view model's data decides which
    // row looks selected.
    val color = if (rate.isSelected) {
        theme.speechRateOtherTextSelected
    } else {
        theme.speechRateOtherText
    }
    // The whole row is the tap target and passes its own rate back to the caller.
    val modifier = Modifier.clickableNoRipple {
        onSelect(rate)
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier
    ) {
        // The minimum width with centered text makes short and long values take the same width, so
        // the titles line up in a column.
        Text(
            text = rate.readableValue,
            modifier = Modifier.defaultMinSize(minWidth = 34.dp),
            color = color,
            fontSize = 14.sp,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.width(24.dp))
        // title is a string resource id, resolved here for the current locale.
        Text(
            text = stringResource(rate.title),
            color = color,
            fontSize = 14.sp,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Medium,
        )
    }
}
