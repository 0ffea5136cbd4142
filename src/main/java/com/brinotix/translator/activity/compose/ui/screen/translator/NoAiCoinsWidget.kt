/*
 * Draws a panel with a centred message, built from a string resource with the state's AI coin
 * limit substituted in, and two equal-width buttons under it. The left button sends
 * ChangeTranslateMode(TranslateMode.Classic), and the right one sends OpenPremium. The widget
 * holds no state of its own. It reads only uiState.aiCoinsLimit and hands every click to the
 * caller through onEvent, so the caller's handler decides what happens next.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter

/**
 * The default onEvent does nothing, so both buttons do nothing unless the caller passes a handler.
 * The caller's modifier sets the panel's size and position.
 */
@Composable
fun NoAiCoinWidget(
    modifier: Modifier = Modifier,
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit = {}
) {
    // The message colour and the left button's border colour come from the current app theme. The
    // button fill and the left button's text use the fixed Scooter colour.
    val theme = LocalAppTheme.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // fillMaxSize stretches the column over the whole outer Box, so the Box's TopStart
        // alignment has no visible effect. Arrangement.Center then centres the message and buttons
        // vertically within the full area. The 44dp side padding narrows both the text and the
        // button row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 44.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // String.format puts aiCoinsLimit into the resource's placeholder. If the resource has
            // no placeholder, the extra argument is ignored and the plain text is shown.
            Text(
                text = stringResource(R.string.you_have_used_up_your_free_ai_translations).format(
                    uiState.aiCoinsLimit
                ),
                color = theme.translatorErrorText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Both boxes have weight 1f and an 8dp spacer sits between them, so each gets half of
            // what remains. For example, a 300dp row gives each box (300 - 8) / 2 = 146dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Modifier order matters here. The border is drawn before the padding, so it
                // traces the full 40dp outer edge. The click handler is also placed before the
                // padding, so taps anywhere in the box count. The 12dp vertical padding leaves
                // 16dp of height for the label.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .height(40.dp)
                        .border(1.dp, theme.translatorErrorRetryButtonBackground, RoundedCornerShape(12.dp))
                        .clickableNoRipple {
                            onEvent(TranslatorScreenEvent.ChangeTranslateMode(TranslateMode.Classic))
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is given a range of 14sp down to 8sp and limited to one line with
                    // an ellipsis, so longer translations of the string still fit the fixed-width
                    // box.
                    AutoSizeText(
                        text = stringResource(R.string.to_classic),
                        color = Scooter,
                        fontWeight = FontWeight.Medium,
                        fontFamily = geometriaFontFamily,
                        maxFontSize = 14.sp,
                        minFontSize = 8.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))

                // This box is built the same way as the left one, but it has a solid fill with
                // 14dp corners instead of an outline.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .height(40.dp)
                        .background(Scooter, RoundedCornerShape(14.dp))
                        .clickableNoRipple {
                            // This emits only the OpenPremium event. Any navigation or purchase
                            // flow is left to the handler that receives it.
                            onEvent(TranslatorScreenEvent.OpenPremium)
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AutoSizeText(
                        text = stringResource(R.string.get_premium),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        fontFamily = geometriaFontFamily,
                        maxFontSize = 14.sp,
                        minFontSize = 8.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
