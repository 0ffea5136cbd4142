/*
 * Shows a full-screen dialog with a close box at the top right and a rounded card below it. The
 * card has two toggle buttons and, under them, a scrollable text picked by the caller's state.
 * ExpandDialog hosts Content inside a platform Dialog, and Content reads its colors from
 * LocalAppTheme. Every user action goes out as an ExpandDialogEvent through onEvent, so the caller
 * owns which text is selected and what is shown. The two toggle taps log an analytics event before
 * they forward their own event.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.ignoreClick
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

@Composable
fun ExpandDialog(
    state: ExpandDialogState = ExpandDialogState(),
    onEvent: (ExpandDialogEvent) -> Unit = {}
) {
    // Keying remember on onEvent keeps the same dismiss lambda across recompositions and rebuilds
    // it only when a new onEvent is passed.
    val onDismiss = remember(onEvent) { { onEvent(ExpandDialogEvent.OnDismiss) } }
    // With usePlatformDefaultWidth off, the dialog is not held to the platform's default dialog
    // width, so the fillMaxSize in Content can span the whole window width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Content(state, onEvent)
    }
}

@Composable
private fun Content(
    state: ExpandDialogState = ExpandDialogState(),
    onEvent: (ExpandDialogEvent) -> Unit = {}
) = with(LocalAppTheme.current) {
    // The outer column builds its own copy of the dismiss lambda, so a tap inside the dialog's
    // content sends the same OnDismiss that the Dialog's onDismissRequest sends.
    val onDismiss = remember(onEvent) { { onEvent(ExpandDialogEvent.OnDismiss) } }

    // End alignment puts the close box at the top right. The close box has no click handler of its
    // own, so a tap on it falls through to this column's clickableNoRipple and dismisses the
    // dialog.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .clickableNoRipple(onClick = onDismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(
                    color = expandDialogCloseIconBackground,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.None draws the icon at its intrinsic size, centered in the 56 dp box,
            // with no scaling.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(expandDialogCloseIconTint)
            )
        }
        // ignoreClick comes before the inner padding, so it covers the whole card, including the
        // 20/24 dp band around the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp)
                .background(
                    color = expandDialogBackground,
                    shape = RoundedCornerShape(28.dp)
                )
                .ignoreClick()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The analytics event is sent before ShowOriginalText is forwarded. Keying
                // remember on onEvent keeps this lambda stable for the button.
                val onOriginal = remember(onEvent) {
                    {
                        sendFirebaseEvent("tscreen_expand_bar_original")
                        onEvent(ExpandDialogEvent.ShowOriginalText)
                    }
                }
                // The selected look comes straight from state for each button. Nothing here stops
                // both buttons, or neither, from showing as selected.
                TranslateVariantButton(
                    textRes = R.string.original,
                    selected = state.isOriginalSelectedMethod,
                    onClick = onOriginal
                )
                Spacer(modifier = Modifier.width(20.dp))
                // This mirrors onOriginal: it logs the translated analytics event first, then
                // forwards ShowTranslatedText.
                val onTranslated = remember(onEvent) {
                    {
                        sendFirebaseEvent("tscreen_expand_bar_translated")
                        onEvent(ExpandDialogEvent.ShowTranslatedText)
                    }
                }
                TranslateVariantButton(
                    textRes = R.string.translated,
                    selected = state.isTranslatedSelectedMethod,
                    onClick = onTranslated
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The text is whatever state.textBySelectedMethod returns. verticalScroll lets long
            // text scroll within the height left in the card below the buttons.
            Text(
                text = state.textBySelectedMethod,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                color = expandDialogText,
                fontSize = 18.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * The RowScope receiver is what gives access to weight, so this button can only be placed inside a
 * Row.
 */
@Composable
private fun RowScope.TranslateVariantButton(
    @StringRes textRes: Int,
    selected: Boolean = false,
    onClick: () -> Unit = {}
) = with(LocalAppTheme.current) {
    // One color drives three things: the text color, the 1 dp border, and the background at 12%
    // alpha.
    val tintColor =
        if (selected) expandDialogButtonCheckedColor else expandDialogButtonUncheckedColor
    // weight(1f) splits the row between the two buttons after the 20 dp spacer. A 300 dp row gives
    // (300 - 20) / 2 = 140 dp each. Background and border come before the padding, so they span
    // the full 40 dp. The click handler comes before it too, so it covers the whole button.
    val modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .height(40.dp)
        .background(
            color = tintColor.copy(alpha = 0.12f),
            shape = RoundedCornerShape(16.dp)
        )
        .border(
            width = 1.dp,
            color = tintColor,
            shape = RoundedCornerShape(16.dp)
        )
        .clickableNoRipple(onClick = onClick)
        .padding(vertical = 10.dp, horizontal = 20.dp)
    // Turning off includeFontPadding drops the extra font padding. The 14 sp text then sits in the
    // 20 dp of height left inside the 40 dp button after 10 dp of padding top and bottom.
    Text(
        text = stringResource(id = textRes),
        modifier = modifier,
        color = tintColor,
        fontSize = 14.sp,
        fontFamily = kumbhFontFamily,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}
