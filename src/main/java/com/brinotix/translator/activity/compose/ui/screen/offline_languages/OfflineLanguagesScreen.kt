/*
 * Shows the offline-language list: a toolbar with a back button, a search field, and a lazy list
 * of languages. Each row has a flag, a localized name, an optional region and a download-status
 * icon. OfflineLanguagesScreen gets its view model from Koin and reads its uiState. It passes that
 * state down through Content to Languages and then to each Language row. Every user action travels
 * back up as an OfflineLanguagesScreenEvent, which is handed to the view model together with the
 * current Context. The lower composables keep no state of their own, so whatever they draw comes
 * only from the state passed in.
 */
package com.brinotix.translator.activity.compose.ui.screen.offline_languages

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.SearchBar
import com.brinotix.translator.activity.compose.ui.common.SearchBarColors
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.state.OfflineLanguagesScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.state.OfflineLanguagesScreenState
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.state.OfflineLanguagesScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.Scooter30
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.languages.model.OfflineLanguageState
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import androidx.navigation.NavController
import org.koin.androidx.compose.koinViewModel

@Composable
fun OfflineLanguagesScreen(
    navController: NavController,
) {
    val context = LocalContext.current
    // koinViewModel resolves the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model rather than creating a new one.
    val viewModel: OfflineLanguagesScreenViewModel = koinViewModel()
    // Reading .value here subscribes this composable to the StateFlow-backed state, so each new
    // emission recomposes the screen with the latest searchQuery and languages.
    val uiState = viewModel.uiState.collectAsState().value

    Content(
        state = uiState,
        onEvent = {
            when (it) {
                // Back press is the only event handled locally; the when still lists the other
                // cases so that adding a new event type forces a decision here.
                OfflineLanguagesScreenEvent.BackPressed -> navController.navigateUp()
                OfflineLanguagesScreenEvent.OnScreenOpened,
                is OfflineLanguagesScreenEvent.OnSearchQueryChanged,
                is OfflineLanguagesScreenEvent.OnClickLanguage,
                    -> Unit
            }
            // Every event, back press included, is forwarded to the view model
            viewModel.onEvent(context, it)
        }
    )

    // A constant key makes the effect run once when the screen enters composition and not again on
    // recomposition; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(key1 = null) {
        sendFirebaseEvent("menu_offline_open")
        // OnScreenOpened goes through the same view model entry point as user events, so it is
        // sent after the analytics call.
        viewModel.onEvent(context, OfflineLanguagesScreenEvent.OnScreenOpened)
    }
}

@Composable
private fun Content(
    state: OfflineLanguagesScreenState = OfflineLanguagesScreenState(),
    onEvent: (OfflineLanguagesScreenEvent) -> Unit = {},
) {
    val theme = LocalAppTheme.current
    // This runs on every recomposition of Content, re-applying the toolbar background colour to
    // the system bars.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbar(
            titleRes = R.string.offline_translate,
            backgroundColor = theme.toolbarWhiteBackground,
            startButton = ToolbarButton(
                icon = painterResource(R.drawable.ic_arrow_back),
                iconTint = theme.scooterColor,
                onClick = { onEvent(OfflineLanguagesScreenEvent.BackPressed) }
            )
        )

        // The white background and padding around the search bar match the toolbar above, so the
        // two read as one header block.
        Box(
            modifier = Modifier
                .background(theme.toolbarWhiteBackground)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The field shows state.searchQuery and reports every keystroke as an event, so typed
            // text appears only after the view model puts it back into the state.
            SearchBar(
                text = state.searchQuery,
                onValueChange = { onEvent(OfflineLanguagesScreenEvent.OnSearchQueryChanged(it)) },
                colors = SearchBarColors(
                    background = theme.appLanguageSearchBarBackground,
                    stroke = theme.appLanguageSearchBarStroke,
                    iconTint = theme.appLanguageSearchBarIconTint,
                    hint = theme.appLanguageSearchBarHintTextColor,
                    text = theme.appLanguageTextColor
                )
            )
        }

        Languages(state, onEvent)
    }
}

@Composable
private fun Languages(
    state: OfflineLanguagesScreenState = OfflineLanguagesScreenState(),
    onEvent: (OfflineLanguagesScreenEvent) -> Unit = {},
) {
    val theme = LocalAppTheme.current
    LazyColumn(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 22.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Items have no explicit key, so rows are matched by position when the list changes after
        // a search.
        items(state.languages) {
            Language(
                appTheme = theme,
                language = it,
                onClick = { language -> onEvent(OfflineLanguagesScreenEvent.OnClickLanguage(language)) },
                onClickIfSupported = { language -> onEvent(OfflineLanguagesScreenEvent.OnClickLanguage(language)) }
            )
        }
    }
}

@Composable
fun Language(
    appTheme: AppTheme,
    language: Language,
    onClick: (Language) -> Unit = {},
    onClickIfSupported: (Language) -> Unit = {},
) {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableNoRipple { onClick(language) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(language.flag),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )

        Spacer(8.dp)

        // weight(1f) gives the text column all the width left over after the flag and icon, which
        // pins the status icon to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = language.getLocalizedLanguageName(context),
                color = appTheme.languageName,
                fontSize = 16.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium,
            )

            // The region line is drawn only when a localized region name exists, so rows without a
            // region are one line tall.
            language.getLocalizedRegionName(context)?.let {
                Text(
                    text = it,
                    color = appTheme.languageRegion,
                    fontSize = 14.sp,
                    fontFamily = kumbhFontFamily,
                    fontWeight = FontWeight.Normal,
                )
            }
        }

        // The fixed 24dp box keeps every row aligned, even for NOT_SUPPORTED, where the box is
        // empty but still takes up space.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clickableNoRipple {
                    // For NOT_SUPPORTED the icon tap does nothing. For CAN_DOWNLOAD, LOADING or
                    // DOWNLOADED it reports the language.
                    if (language.state != OfflineLanguageState.NOT_SUPPORTED) {
                        onClickIfSupported(language)
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            when (language.state) {
                OfflineLanguageState.CAN_DOWNLOAD -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_cloud_download),
                        contentDescription = null,
                        tint = appTheme.languageIconTintCanDownload
                    )
                }

                OfflineLanguageState.LOADING -> {
                    // No progress value is given, so the indicator spins indefinitely. The 2dp
                    // padding shrinks it to 20dp inside the 24dp box.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(2.dp),
                        color = Scooter,
                        strokeWidth = 3.dp,
                        trackColor = Scooter30,
                        strokeCap = StrokeCap.Round
                    )
                }

                OfflineLanguageState.DOWNLOADED -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = null,
                        tint = appTheme.languageIconTintDownloaded
                    )
                }

                // The when is exhaustive over OfflineLanguageState, so this branch draws nothing.
                OfflineLanguageState.NOT_SUPPORTED -> {}
            }
        }
    }
}
