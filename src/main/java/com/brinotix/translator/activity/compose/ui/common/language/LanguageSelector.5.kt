package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

/**
 * Row of three controls: input-language picker, swap button, output-language picker. It only emits
 * LanguageSelectorEvent values and never changes the languages itself, so the shown names come
 * from state.
 */
@Composable
private fun LanguageSwapLanguageV5(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current

    // Target angle of the swap icon; each swap turns it by another half circle
    val rotated = remember { mutableStateOf(90f) }
    // Animates toward the latest target over 300 ms. A tap in mid-turn retargets from the current
    // angle instead of jumping.
    val rotation by animateFloatAsState(
        targetValue = rotated.value,
        animationSpec = tween(300), label = ""
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) on both picker rows splits the width left beside the swap box equally, so the
        // two language names stay the same width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV5Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(debounce = true) {
                    onEvent(LanguageSelectorEvent.ChangeInputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically

        ) {

            // One line with ellipsis keeps a long name from pushing the dropdown icon out of the
            // row.
            Text(

                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV5Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(8.dp)

            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )

        }
        // At least 40dp both ways, so the swap tap area does not shrink to the icon's own size.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple {
                    // Adding rather than toggling keeps every turn in the same direction. From 90
                    // the targets go 270, 450, 630, so after two swaps the icon rests a full turn
                    // on. Unlike the pickers, this click passes no debounce flag.
                    rotated.value += 180f
                    // Each tap emits exactly one swap, so two quick taps put the languages back in
                    // their first order.
                    onEvent(LanguageSelectorEvent.SwapLanguages)
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier
                    .rotate(rotation),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2SwapIconTint
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV5Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(debounce = true) {
                    onEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV5Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(8.dp)

            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2DropdownIconTint,
            )

        }
    }
}
