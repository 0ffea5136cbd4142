/*
 * Draws the auto-language entry of the languages list: an AutoLanguage row on a rounded themed
 * background that reports Language.auto through OnClickLanguage when clicked.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.state.TranslateLanguagesScreenEvent
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.languages.model.Language

@Composable
fun LazyItemScope.TranslateLanguagesAutoItem(
    appTheme: AppTheme,
    onEvent: (TranslateLanguagesScreenEvent) -> Unit
) {
    // Background comes before padding, so the rounded fill spans the padded area rather than only
    // the content.
    AutoLanguage(
        modifier = Modifier
            .background(
                appTheme.languageBackground,
                RoundedCornerShape(20.dp)
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        onClick =  remember(onEvent) { {
            // Remembered per onEvent, so recomposition reuses one click lambda until the handler
            // changes.
            onEvent(TranslateLanguagesScreenEvent.OnClickLanguage(Language.auto))}
            },
    )
}
