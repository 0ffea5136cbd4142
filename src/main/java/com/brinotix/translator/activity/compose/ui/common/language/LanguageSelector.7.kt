package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.localAppTheme
import com.brinotix.translator.activity.compose.ui.theme.silverChalice
import com.brinotix.translator.utils.ext.capitalize

/**
 * This is stateless: it only draws `state` and sends events through `onUIEvent`.
 */
@Composable
private fun TranslateToLanguage(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onUIEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    // The context is needed because the output language name is localized at draw time.
    val context = LocalContext.current
    // Chip colors follow the app theme, while the label keeps the fixed `silverChalice` color in
    // every theme.
    val theme = localAppTheme.current
    // The weighted spacer takes all free width, so Center arrangement has no effect and the label
    // and chip sit at the end of the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        //
        // 1. UI Contents (right side)
        //
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        Text(
            modifier = Modifier,
            text = stringResource(R.string.translate_to).capitalize(),
            color = silverChalice,
            fontFamily = geometriaFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis, // add ellipsis on overflow text
            maxLines = 1, // max line will make overflow ellipsis works
        )

        Spacer(16.dp)


        //
        // 2. UI Contents (left side)
        //
        Row(
            modifier = Modifier
                .background(
                    color = theme.languageSelectorLSLV2Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    interval = true,
                ) {
                    // The chip never changes the language itself; it only reports the tap, and the
                    // caller must open the picker and update `state`.
                    onUIEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontFamily = kumbhFontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 1, // max line will make `overflow` ellipsis works
            )
            Spacer(36.dp)
            // The icon is decorative: the text already names the language and the whole chip is
            // the click target.
            Icon(
                modifier = Modifier,
                painter = painterResource(R.drawable.ic_dropdown),
                tint = theme.languageSelectorLSLV2DropdownIconTint,
                contentDescription = null,
            )
        }
    }
}
