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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily

// Row with the input and output language labels and a swap button between them.
@Composable
private fun LanguageSwapLanguage(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // Starts at 90 and only ever grows by 180 (90, 270, 450…), so each swap turns the icon further
    // the same way. Wrapping the value back into 0–360 would make the animation spin backwards.
    var rotationAngle by remember { mutableStateOf(90f) }

    // Each swap turns the icon by another 180 degrees
    val animateRotation by animateFloatAsState(
        targetValue = rotationAngle,
        animationSpec = tween(durationMillis = 300), label = ""
    )
    // Remembered per onEvent so the click lambdas stay the same across recompositions and are
    // rebuilt only when onEvent changes.
    val onInputClick: () -> Unit = remember(onEvent) {
        { onEvent(LanguageSelectorEvent.ChangeInputLanguage) }
    }
    val onSwapClick: () -> Unit = remember(onEvent) {
        {
            // The icon turns before the event is sent, and it turns on every tap. Unlike the
            // labels, this click has no debounce.
            rotationAngle += 180f
            onEvent(LanguageSelectorEvent.SwapLanguages)
        }
    }
    val onOutputClick: () -> Unit = remember(onEvent) {
        { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) }
    }

    val fontFamily = kumbhFontFamily
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // The 16dp offset moves the drawn label toward the swap button without changing its
        // measured space, so both weighted labels still split the width evenly. The vertical
        // padding comes before background and click, so the visible, tappable label is 36dp tall
        // inside its 56dp slot.
        Row(
            modifier = Modifier
                .then(Modifier
                    .requiredHeight(56.dp)
                    .weight(1f).padding(0.dp, 10.dp)
                    .offset(x = 16.dp))

                .background(
                    theme.languageSelectorLSLBackground,
                    RoundedCornerShape(14.dp)
                )
                .border(
                    1.dp, theme.languageSelectorLSLBorder,
                    RoundedCornerShape(14.dp)
                )
                .clickableNoRipple(
                    debounce = true,
                    onClick = onInputClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Names longer than 100dp wrap to a second line, then end in an ellipsis.
            Text(
                text = state.inputLanguage.getLocalizedLanguageName(context), color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(8.dp, 0.dp).widthIn(0.dp, 100.dp)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
        // zIndex keeps this button drawn above both labels, which the ±16dp offsets slide
        // underneath it.
        Box(modifier = Modifier
            .size(56.dp)
            .background(
                theme.languageSelectorLSLBackground,
                RoundedCornerShape(16.dp)
            )
            .border(
                1.dp,
                theme.languageSelectorLSLBorder,
                RoundedCornerShape(16.dp)
            )
            .zIndex(1f)
            .clickableNoRipple(onClick = onSwapClick), contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(id = R.drawable.ic_swap),
                contentDescription = null,
                modifier = Modifier.rotate(animateRotation),
                tint = theme.languageSelectorLSLSwapIconTint
            )
        }
        // Mirrors the input label, offset −16dp toward the swap button.
        Row(
            modifier = Modifier
                .then(Modifier
                    .requiredHeight(56.dp)
                    .weight(1f).defaultMinSize(minHeight = 40.dp).padding(0.dp, 10.dp)
                    .offset(x = (-16).dp))
                .background(
                    theme.languageSelectorLSLBackground,
                    RoundedCornerShape(14.dp)
                )
                .border(
                    1.dp, theme.languageSelectorLSLBorder,
                    RoundedCornerShape(14.dp)
                )
                .clickableNoRipple(
                    debounce = true,
                    onClick = onOutputClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(8.dp, 0.dp).widthIn(0.dp, 100.dp)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
    }
}
