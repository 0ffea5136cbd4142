/*
 * Draws a row with the swap button between two thin dividers that split the leftover width evenly.
 * The button's tint and its enabled argument both come from `isSwapLanguagesEnabled()`, and a tap
 * sends `SwapTranslates` through `sendEvent`.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.OptionButton
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.Scooter30

@Composable
fun SwapLanguagesMenu(
    translatorScreenState: TranslatorScreenState,
    sendEvent: (TranslatorScreenEvent) -> Unit,
    modifier: Modifier,
) {
    val theme = LocalAppTheme.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both dividers use `weight(1f)`, so the width left after the 44 dp button and two 8 dp
        // spacers is split equally and the button stays centred. For example, a 300 dp row leaves
        // 240 dp, giving 120 dp per divider.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(1.4.dp),
            color = Scooter30
        )
        // `isSwapLanguagesEnabled()` is read twice below, once for the colour and once for the
        // enabled argument, so the look and the clickability always follow the same condition.
        Spacer(Modifier.width(8.dp))
        // Swap button, with a 2000 ms click delay
        OptionButton(
            Modifier,
            R.drawable.ic_swap,
            if (translatorScreenState.isSwapLanguagesEnabled()) Scooter else theme.translatorButtonUnavailableTint,
            44.dp,
            translatorScreenState.isSwapLanguagesEnabled(),
            true,
            true,
            2000L,
        ) {
            // The menu changes no state itself; it only forwards `SwapTranslates` to the caller's
            // `sendEvent`.
            sendEvent(TranslatorScreenEvent.SwapTranslates)
        }
        Spacer(Modifier.width(8.dp))
        // Mirrors the first divider, with the same weight, height and colour, so the two sides
        // stay symmetric.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .height(1.4.dp),
            color = Scooter30
        )
    }

}
