/*
 * Shows the translation error state: a tinted icon, a message chosen by the error's exception
 * type, and a retry button. When no error is given it draws nothing. The retry tap goes back to
 * the screen only as a TranslatorScreenEvent.RetryTranslate through the sendEvent callback, so
 * this widget holds no state of its own.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.core.translator.data.TranslateException
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun TranslateErrorWidget(
    modifier: Modifier = Modifier,
    e: TranslateState.Error? = null,
    sendEvent: (TranslatorScreenEvent) -> Unit
) {
    // A null error returns before any UI is emitted, so callers can place this widget
    // unconditionally and it stays empty until an error arrives.
    e ?: return
    val theme = LocalAppTheme.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The Column fills the Box, so its centered arrangement centers the content within
        // whatever size the caller's modifier gives.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // ContentScale.None draws the drawable at its intrinsic size, and the tint replaces
            // the drawable's own colors with Scooter.
            Image(
                painter = painterResource(R.drawable.ic_translate_error),
                contentDescription = null,
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(Scooter)
            )
            Text(
                text = when (val exception = e.exception) {
                    is TranslateException.MaxLengthExceeded -> String.format(
                        stringResource(R.string.message_translate_error_long_text),
                        exception.maxLength,
                        exception.currentLength
                    )

                    TranslateException.Unknown -> stringResource(R.string.message_translate_error)
                },
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 16.dp),
                color = theme.translatorErrorText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
                textAlign = TextAlign.Center
            )
            // Keying remember on sendEvent keeps the same click lambda across recompositions and
            // rebuilds it only when the callback instance changes.
            val onRetryClick = remember(sendEvent) {
                {
                    sendEvent(TranslatorScreenEvent.RetryTranslate)
                }
            }
            Text(
                text = stringResource(R.string.retry),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = theme.translatorErrorRetryButtonBackground,
                        shape = RoundedCornerShape(14.dp)
                    )
                    .clickableNoRipple(onClick = onRetryClick)
                    .padding(horizontal = 42.dp, vertical = 10.dp),
                color = Scooter,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
                lineHeight = 20.sp
            )
        }
    }
}
