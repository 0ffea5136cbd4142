package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.zIndex
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

// Input language selector, rotating swap button and output language selector in one bar.
@Composable
private fun LanguageSwapLanguageV3(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    var rotationState by remember { mutableStateOf(90f) }
    // Each tap adds 180 degrees, so the value only grows (90, 270, 450, ...) and the 300 ms
    // animation always turns the same way instead of spinning back.
    val rotation by animateFloatAsState(rotationState, animationSpec = tween(300), label = "")

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier =
                Modifier
                    .requiredHeight(56.dp)
                    .weight(1f)
                    .padding(vertical = 8.dp)
                    .offset(x = 16.dp)
                    .background(theme.languageSelectorLSLBackground, shape = RoundedCornerShape(14.dp))
                    .border(1.dp, theme.languageSelectorLSLBorder, RoundedCornerShape(14.dp))
                    .clickableNoRipple(debounce = true) { onEvent(LanguageSelectorEvent.ChangeInputLanguage) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier =
                    Modifier
                        .padding(horizontal = 8.dp)
                        .widthIn(max = 100.dp),
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }

        // The 56 dp circle sits between two weight(1f) pills, which share the rest of the width
        // equally.
        Box(
            modifier =
                Modifier
                    .size(56.dp)
                    .background(theme.languageSelectorLSLBackground, shape = CircleShape)
                    .border(1.dp, theme.languageSelectorLSLBorder, CircleShape)
                    .zIndex(1f)
                    .clickableNoRipple {
                        // While state.isSpeaking() is true the tap does nothing: the icon does not
                        // turn and SwapLanguages is not sent.
                        if (!state.isSpeaking()) {
                            rotationState += 180f
                            onEvent(LanguageSelectorEvent.SwapLanguages)
                        }
                    },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                modifier = Modifier.rotate(rotation),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLSwapIconTint,
            )
        }

        Row(
            modifier =
                Modifier
                    .requiredHeight(56.dp)
                    .weight(1f)
                    .defaultMinSize(minHeight = 40.dp)
                    .padding(vertical = 8.dp)
                    .offset(x = (-16).dp)
                    .background(theme.languageSelectorLSLBackground, shape = RoundedCornerShape(14.dp))
                    .border(1.dp, theme.languageSelectorLSLBorder, RoundedCornerShape(14.dp))
                    .clickableNoRipple(debounce = true) { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier =
                    Modifier
                        .padding(horizontal = 8.dp)
                        .widthIn(max = 100.dp),
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
    }
}
