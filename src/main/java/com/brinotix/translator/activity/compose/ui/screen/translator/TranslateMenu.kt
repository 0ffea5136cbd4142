/*
 * Lays out the translator body: a panel with rounded bottom corners, then an optional small native
 * ad. The panel holds the input area and, once text exists, the swap row and the output area.
 * Every child menu gets the same state and `sendEvent`, and what is shown here depends only on
 * `inputText` and `isKeyboardVisible`.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAd
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAdSize
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme

@Composable
fun Translator(
    translatorScreenState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    modifier: Modifier,
) {
    val theme = LocalAppTheme.current
    // The ad appears only when the input is empty and the keyboard is hidden. With empty input but
    // the keyboard open, this is false, so the ad does not take space from the panel while typing.
    val shouldShowAd =
        translatorScreenState.inputText.isEmpty() && !translatorScreenState.isKeyboardVisible
    Column(modifier = modifier) {
        // `weight(1f)` lets the panel take all height left over after the ad block and the
        // trailing spacer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .background(
                    theme.toolbarWhiteBackground,
                    RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)
                )
                .padding(6.dp)

        ) {
            // With no input text, `InputMenu` fills the panel alone. Otherwise it and `OutputMenu`
            // both have weight 1, so they split the height left after the 24 dp swap row equally.
            InputMenu(
                translatorScreenState, sendEvent,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            )
            // The swap row and the output area are left out of the composition entirely, not just
            // hidden, while the input is empty.
            if (translatorScreenState.inputText.isNotEmpty()) {
                SwapLanguagesMenu(
                    translatorScreenState, sendEvent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(horizontal = 16.dp)
                )

                OutputMenu(
                    translatorScreenState, sendEvent,
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                )
            }
        }
        // The 16 dp gap above the ad exists only together with the ad.
        if (shouldShowAd) {
            Spacer(modifier = Modifier.height(16.dp))
            NativeAd(
                size = NativeAdSize.Small, modifier = Modifier.padding(horizontal = 20.dp),
                key = "Translator1_nativetranslatorsmall_1716453484248"
            )
        }
        // This bottom gap is always present, with or without the ad.
        Spacer(modifier = Modifier.height(16.dp))

    }
}
