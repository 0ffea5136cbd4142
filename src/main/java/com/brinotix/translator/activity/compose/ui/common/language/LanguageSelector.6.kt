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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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

// The language selector's swap row: the input language, the swap button and the output language.
@Composable
private fun LanguageSwapLanguageV4(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = { },
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // Starts at 90 so the swap icon is drawn turned a quarter turn. Each tap adds 180, so the
    // value only grows (90, 270, 450, …) and the icon flips ends on every swap. The value is held
    // with remember, so it returns to 90 whenever this composable leaves the composition.
    val buttonRotation = remember { mutableStateOf(90f) }

    // Eases toward the target over 300 ms. Because the target only increases, the icon always
    // spins forward and never back.
    val rotation = animateFloatAsState(
        targetValue = buttonRotation.value,
        animationSpec = tween(300),
        label = ""
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both language rows take weight 1f, so they split the width left after the swap box
        // equally. The background is applied before the padding, so the 14dp rounded fill covers
        // the padding. The click handler comes after the padding, so it covers only the area
        // inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV2Background,
                    RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    enabled = true,
                    onClick = {
                        onEvent(LanguageSelectorEvent.ChangeInputLanguage)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Held to one ellipsized line so a long localized name cannot grow the row's height.
            Text(
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painterResource(R.drawable.ic_dropdown),
                null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )
        }

        // Keeps the swap button at least 40dp square even though the icon itself may be smaller.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple(
                    onClick = {
                        buttonRotation.value = buttonRotation.value + 180f
                        onEvent(LanguageSelectorEvent.SwapLanguages)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.rotate(rotation.value),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2SwapIconTint
            )
        }

        // Mirrors the input row but sends ChangeOutputLanguage.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV2Background,
                    RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    enabled = true,
                    onClick = {
                        onEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painterResource(R.drawable.ic_dropdown),
                null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )
        }
    }
}
