/*
 * Shows the currently selected speech rate as a small rounded label that responds to taps and long
 * presses. The rate comes from the SpeechRateViewModel resolved through Koin. Its
 * selectedSpeechRate flow is collected as Compose state, so the label recomposes whenever the
 * selection changes.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ext.combinedClickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import org.koin.compose.viewmodel.koinViewModel

/**
 * The size parameter only sets the minimum width, so longer text can widen the box, while the
 * minimum height is fixed at 32 dp. When bg is not null, it replaces the theme background.
 */
@Composable
fun SpeechRateWidget(
    size: Dp = 48.dp,
    bg: Color? = null,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    val theme = LocalAppTheme.current
    val viewModel = koinViewModel<SpeechRateViewModel>()
    // Until the flow first emits, the use case's default rate is shown, so the first frame already
    // has a label.
    val selectedSpeechRate by viewModel.selectedSpeechRate.collectAsState(initial = SpeechRateUseCase.defaultSpeechRate)
    // Both click lambdas are forwarded to the caller, and the whole box is clickable, including
    // space outside the rounded background.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = size, minHeight = 32.dp)
            .combinedClickableNoRipple(
                onClick = { onClick() },
                onLongClick = { onLongClick() },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The background is applied before the padding, so the rounded fill also covers the 14 dp
        // by 6 dp padding. The font size is bounded between 6 sp and 13 sp on one line.
        AutoSizeText(
            text = selectedSpeechRate.readableValue,
            modifier = Modifier
                .background(bg ?: theme.speechRateWidgetBackground, RoundedCornerShape(36.dp))
                .padding(horizontal = 14.dp, vertical = 6.dp),
            color = theme.speechRateWidgetText,
            maxFontSize = 13.sp,
            minFontSize = 6.sp,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
