package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

/**
 * Private body of the V2 selector: the input language on the left, a swap button in the middle and
 * the output language on the right. Every tap is reported through onEvent, so the composable never
 * changes the languages itself.
 */
@Composable
private fun LanguageSwapLanguageV2(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {}
) {
    val context = LocalContext.current
    // Target angle of the swap icon; each swap turns it by another half turn.
    var rotation by remember { mutableStateOf(90f) }
    // The icon tweens over 300 ms toward each new target, e.g. 90 → 270 → 450. Because the target
    // only grows and is never wrapped to 360, every swap spins the icon the same way.
    val angle by animateFloatAsState(
        targetValue = rotation,
        animationSpec = tween(300),
        label = ""
    )
    val currentTheme = LocalAppTheme.current
    // Keyed on onEvent so the click lambdas keep the same identity across recompositions, but are
    // rebuilt when the caller passes a new callback.
    val eventInputLang = remember(onEvent) { { onEvent(LanguageSelectorEvent.ChangeInputLanguage) } }
    val eventSwapLang = remember(onEvent) {
        {
            // The rotation is bumped before the event fires, so the icon turns on every tap no
            // matter how the swap is handled.
            rotation += 180f
            onEvent(LanguageSelectorEvent.SwapLanguages)
        }
    }
    val eventOutputLang = remember(onEvent) { { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) } }


    Row(
        modifier = modifier
            .background(
                color = currentTheme.languageSelectorLSLV2Background,
                shape = RoundedCornerShape(14.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Both language rows take weight 1f, so they split the width left by the swap box equally.
        // Long names are cut to one ellipsized line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(10.dp)
                .clickableNoRipple(debounce = true, onClick = eventInputLang),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier = Modifier,
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = currentTheme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = currentTheme.languageSelectorLSLV2DropdownIconTint,
            )
        }
        // Keeps the swap target at least 40 dp square even if the icon is smaller.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple(onClick = eventSwapLang),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                modifier = Modifier.rotate(angle),
                tint = currentTheme.languageSelectorLSLV2SwapIconTint,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(10.dp)
                .clickableNoRipple(debounce = true, onClick = eventOutputLang),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier = Modifier,
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = currentTheme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = currentTheme.languageSelectorLSLV2DropdownIconTint
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun LanguageSelectorV1Preview() {
    // With no selectorType given, the KEYBOARD default applies, so this preview renders the V1
    // selector.
    LanguageSelector(
        state = LanguageSelectorState(),
        onEvent = {},
    )
}

@Composable
fun LanguageSelectorV2(
    state: LanguageSelectorState,
    onEvent: (LanguageSelectorEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is added after the caller's modifier, so the V2 selector always spans the width
    // it is given.
    LanguageSwapLanguageV2(modifier = modifier.fillMaxWidth(), state = state, onEvent = onEvent)
}

@Preview(showBackground = true)
@Composable
fun LanguageSelectorV2Preview() {
    LanguageSelectorV2(
        state = LanguageSelectorState(),
        onEvent = {}
    )
}

enum class LanguageSelectorType {
    KEYBOARD,
    APP
}

@Composable
fun LanguageSelector(
    selectorType: LanguageSelectorType = LanguageSelectorType.KEYBOARD,
    state: LanguageSelectorState,
    onEvent: (LanguageSelectorEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Both variants take the same arguments in the order (state, onEvent, modifier).
    when (selectorType) {
        LanguageSelectorType.KEYBOARD -> {
            LanguageSelectorV1(state, onEvent, modifier)
        }

        LanguageSelectorType.APP -> LanguageSelectorV2(state, onEvent, modifier)
    }
}
