/*
 * Shows a modal bottom sheet for choosing the app's display language, driven by an
 * AppLanguageViewModel obtained from Koin. The sheet collects three flows from the model: the
 * search text, the current language and the language list. It shows the current language pinned
 * above a scrolling list of the others. Typing feeds applyFilter. Picking a row clears the search,
 * applies the language, hides the sheet, and then calls onDismiss followed by onLanguageChanged. A
 * swipe or scrim dismissal clears the search and calls onDismiss but never onLanguageChanged.
 * LanguageItem draws each row as a flag, a name and a check or uncheck icon.
 */
package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.compose.viewmodel.koinViewModel

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.SearchBarColors
import com.brinotix.translator.activity.compose.ui.common.SearchBar
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.utils.localization.AppLanguage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppLanguageBottomSheet(
    onDismiss: () -> Unit = {},
    onLanguageChanged: () -> Unit = {},
) {
    // Starts true and is only ever set to false, so once hidden this composable emits nothing
    // until it leaves composition and a fresh value is remembered.
    var showBottomSheet by remember { mutableStateOf(true) }
    // False keeps the half-expanded stop available.
    val skipHalfExpanded = false
    // Returning true for every SheetValue means no drag or programmatic state change of the sheet
    // is ever vetoed.
    val skipConfirm: (SheetValue) -> Boolean = { true }
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = skipHalfExpanded,
        confirmValueChange = skipConfirm
    )
    val theme = LocalAppTheme.current

    val model = koinViewModel<AppLanguageViewModel>()

    if (showBottomSheet) {
        // These flows are collected only while the sheet is shown. Once it is hidden,
        // recomposition stops observing the model.
        val searchValue by model.searchFilter.collectAsState()
        val selectedLanguage by model.selectedAppLanguage.collectAsState()
        val languages by model.languages.collectAsState()

        // Shared by swipe, back and scrim dismissal. The search is cleared before hiding, so a
        // later opening with the same model instance does not start on an old filter.
        fun handleDismiss() {
            model.clearSearch()
            showBottomSheet = false
            onDismiss()
        }

        ModalBottomSheet(
            onDismissRequest = { handleDismiss() },
            sheetState = sheetState,
            containerColor = theme.bottomSheetBackground,
            tonalElevation = 6.dp,
            contentWindowInsets = { WindowInsets.ime },
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.change_app_language),
                    color = theme.appLanguageTextColor,
                    fontSize = 16.sp,
                    fontFamily = kumbhFontFamily,
                    fontWeight = FontWeight.Medium,
                )

                Spacer(height = 20.dp)

                SearchBar(
                    text = searchValue,
                    onValueChange = { model.applyFilter(it) },
                    colors = SearchBarColors(
                        background = theme.appLanguageSearchBarBackground,
                        stroke = theme.appLanguageSearchBarStroke,
                        iconTint = theme.appLanguageSearchBarIconTint,
                        hint = theme.appLanguageSearchBarHintTextColor,
                        text = theme.appLanguageTextColor,
                    )
                )

                Spacer(height = 20.dp)

                HorizontalDivider(
                    color = theme.bottomSheetDivider
                )

                Spacer(height = 10.dp)

                // The current language is always drawn checked and is given no onClick, so tapping
                // it falls through to LanguageItem's empty default and does nothing.
                LanguageItem(
                    theme = theme,
                    language = selectedLanguage,
                    isSelected = true,
                )

                Spacer(height = 10.dp)

                HorizontalDivider(
                    color = theme.bottomSheetDivider
                )

                Spacer(height = 10.dp)

                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // Rows here are never drawn checked. Whether the current language also appears
                    // in this list depends on what the model's languages flow emits. On a tap, the
                    // filter is cleared before the language is applied, and onDismiss runs before
                    // onLanguageChanged.
                    items(languages) { language ->
                        LanguageItem(
                            theme = theme,
                            language = language,
                            isSelected = false,
                            onClick = { language ->
                                model.clearSearch()
                                model.applyLanguage(language)
                                showBottomSheet = false
                                onDismiss()
                                onLanguageChanged()
                            }
                        )
                    }
                }

                Box(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Draws one row 48dp tall, and the whole row is the tap target. It passes its own language to
 * onClick, so callers get the tapped row's language without having to capture it.
 */
@Composable
private fun LanguageItem(
    theme: AppTheme = LocalAppTheme.current,
    language: AppLanguage = AppLanguage.system,
    isSelected: Boolean = false,
    onClick: (AppLanguage) -> Unit = {},
) {
    Row(
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickableNoRipple { onClick(language) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(language.flag),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
        )

        Spacer(width = 8.dp)

        // The weight makes the name take the leftover width, which pushes the check icon to the
        // row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = language.name,
            color = theme.appLanguageTextColor,
            fontSize = 16.sp,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Medium,
        )

        // The drawable is the only visual difference between the checked and unchecked states.
        Image(
            painter = painterResource(
                if (isSelected) R.drawable.ic_check_16
                else R.drawable.ic_uncheck_16
            ),
            contentDescription = null,
        )
    }
}
