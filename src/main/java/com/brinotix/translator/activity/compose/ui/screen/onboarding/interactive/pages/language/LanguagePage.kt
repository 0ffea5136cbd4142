/*
 * Shows an onboarding page where the user picks both a source and a target language from one
 * shared list. A two-tab toggle decides which of the screen state's two languages is drawn as
 * checked, and which event a tap on a row sends. The toggle lives only in this composable's
 * remembered state. The page never changes the selection itself: it emits InputLanguageSelected or
 * OutputLanguageSelected and waits for the caller to pass back updated state. That new state then
 * moves the checkmark and the scroll position.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBox
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBoxDefaults
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenState
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.languages.model.Language

/**
 * The same list serves both sides. The current mode is what turns a tap into an input or an output
 * selection.
 */
@Composable
fun LanguagePage(
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    // Held with remember rather than rememberSaveable, so it goes back to FROM whenever the page
    // leaves composition or the activity is recreated.
    val mode = remember { mutableStateOf(LanguagePageMode.FROM) }

    // Read again on each recomposition, so switching tabs alone moves the checkmark to the other
    // side's language without any event being sent.
    val inputOutputLanguage = when (mode.value) {
        LanguagePageMode.FROM -> state.inputLanguage
        LanguagePageMode.TO -> state.outputLanguage
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(height = 64.dp)

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.choose_a_language),
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontFamily = geometriaFontFamily, fontSize = 24.sp, textAlign = TextAlign.Center,
            fontWeight = FontWeight.Medium, lineHeight = 30.sp
        )

        Spacer(height = 32.dp)

        LanguageModesPanel(
            mode = mode.value,
            onModeChange = { mode.value = it }
        )

        Languages(
            language = inputOutputLanguage,
            list = state.languages,
        ) { language ->
            when (mode.value) {
                LanguagePageMode.FROM -> {
                    onEvent(OnboardingInteractiveScreenEvent.InputLanguageSelected(language))
                }

                LanguagePageMode.TO -> {
                    onEvent(OnboardingInteractiveScreenEvent.OutputLanguageSelected(language))
                }
            }
        }

    }

}

@Composable
private fun LanguageModesPanel(
    mode: LanguagePageMode,
    onModeChange: (LanguagePageMode) -> Unit
) {
    // Modifier order matters here. The 14dp rounded background is drawn first, then the 1dp
    // padding insets the content, then the content is clipped at 13dp. That leaves a thin ring of
    // panel color around the tabs, and 13 = 14 - 1 keeps the inner and outer corners concentric.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                colorResource(R.color.onboarding_interactive_language_page_mode_background),
                shape = RoundedCornerShape(14.dp),
            )
            .padding(1.dp)
            .clip(shape = RoundedCornerShape(13.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The when blocks above have no else branch, so the enum has exactly FROM and TO. That
        // gives two tabs with one 2dp gap between them, and the gap shows the panel background as
        // a divider.
        for (lm in LanguagePageMode.entries) {
            LanguageModeTab(lm, mode == lm) {
                onModeChange(it)
            }
            if (lm != LanguagePageMode.entries.last()) {
                Spacer(width = 2.dp)
            }
        }
    }
}

@Composable
private fun RowScope.LanguageModeTab(
    mode: LanguagePageMode,
    selected: Boolean,
    onModeChange: (LanguagePageMode) -> Unit
) {

    val backgroundColor = colorResource(
        if (selected) R.color.onboarding_interactive_language_page_mode_background_selected
        else R.color.onboarding_interactive_language_page_mode_background_unselected
    )
    val textColor = colorResource(
        if (selected) R.color.onboarding_interactive_language_page_mode_selected_text
        else R.color.onboarding_interactive_language_page_mode_unselected_text
    )

    // weight(1f) splits the row's width equally among the tabs. fillMaxSize takes the full 38dp
    // inner height (40dp minus 1dp padding on each side), so the whole tab area is clickable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .background(backgroundColor)
            .clickableNoRipple {
                onModeChange(mode)
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(mode.stringRes),
            color = textColor,
            fontSize = 14.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))

        )
    }
}

@Composable
private fun Languages(
    language: Language,
    list: List<Language>,
    onClick: (Language) -> Unit
) {

    val lazyListState = rememberLazyListState()
    // Matches on languageCode rather than object identity. If no entry matches, the result is -1:
    // no row is checked and the scroll below is skipped.
    val selectedIndex = list.indexOfFirst { it.languageCode == language.languageCode }

    // Bring the selected language into view whenever the selection changes
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) {
            lazyListState.scrollToItem(index = selectedIndex)
        }
    }

    LazyColumn(
        modifier = Modifier,
        state = lazyListState,
        contentPadding = PaddingValues(
            top = 32.dp
        ),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {

        // Every languageCode in the list must be unique, because LazyColumn requires distinct
        // keys. The keys also let Compose keep each row's state tied to its language if the list
        // is reordered.
        items(
            count = list.size,
            key = { i: Int -> list[i].languageCode },
            contentType = { null }
        ) { index ->
            Language(
                list[index],
                list[index].languageCode == language.languageCode
            ) {
                onClick(it)
            }
        }

    }

}

@Composable
private fun Language(
    language: Language,
    selected: Boolean,
    onClick: (Language) -> Unit
) {

    // These are fixed sizes for one row: a 40dp flag, 12dp gaps on both sides of the name, and a
    // 12dp checkbox with a 2.5dp border.
    val flagSize = 40.dp
    val spaceSize = 12.dp
    val iconTextSize = 17.sp
    val checkBoxSize = 12.dp
    val borderWidth = 2.5.dp

    // The 48dp minimum height makes each row taller than its 40dp flag, which enlarges the tap
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickableNoRipple {
                onClick(language)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(flagSize),
            painter = painterResource(language.flag),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Spacer(width = spaceSize)
        val context = LocalContext.current
        val localizedName = language.getLocalizedLanguageName(context)

        // weight(1f) gives the name whatever width the flag, gaps and checkbox leave over. Long
        // names are cut to one line with an ellipsis, so the checkbox stays aligned at the right
        // edge.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            text = localizedName,
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontFamily = geometriaFontFamily,
            fontSize = iconTextSize,
            fontWeight = FontWeight.Medium,

            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(width = spaceSize)
        // The checkbox calls the same handler with the same language as the row. Tapping either
        // selects the language for the current mode.
        RoundCheckBox(
            checked = selected,
            onClick = {
                onClick(language)
            },
            drawableRes = R.drawable.ic_check_white,
            size = checkBoxSize,
            borderWidth = borderWidth,
            colors = RoundCheckBoxDefaults.interactiveOnboarding()
        )
    }
}
