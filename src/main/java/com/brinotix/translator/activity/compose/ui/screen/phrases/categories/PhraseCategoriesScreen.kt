/*
 * Shows the phrase book's category list: a toolbar with a back button, a language selector, and a
 * lazy list that mixes category cards with native ad slots. PhraseCategoriesScreen gets its view
 * model from Koin and collects its uiState. It also builds one event handler that sends each
 * PhraseCategoriesScreenEvent to navigation, to analytics, or back to the view model. Content only
 * renders the state it is given and turns every click, including LanguageSelector events, into a
 * PhraseCategoriesScreenEvent for that handler. Of all the events, only SwapLanguages and
 * ScreenOpened reach the view model.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAd
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAdSize
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.common.navigation.navigate
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state.PhraseCategoriesScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state.PhraseCategoriesScreenState
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.state.PhraseCategoriesScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryUI
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PhraseCategoriesScreen(navController: NavController) {
    val viewModel: PhraseCategoriesScreenViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsState()
    // remember keyed on navController and viewModel keeps the same lambda across recompositions.
    // The children's remember(onEvent) calls then keep their click handlers instead of rebuilding
    // them. A new lambda is created only when one of the two keys changes.
    val onEvent: (PhraseCategoriesScreenEvent) -> Unit = remember(navController, viewModel) {
        { event: PhraseCategoriesScreenEvent ->
            when (event) {
                PhraseCategoriesScreenEvent.BackPressed -> {
                    sendFirebaseEvent("pb_back")
                    // The analytics event is sent first, then navigateUp pops back to the previous
                    // destination.
                    navController.navigateUp()
                }

                // Both language-change events open the languages screen with the PHRASES origin
                // and differ only in INPUT or OUTPUT. Neither sends an analytics event.
                PhraseCategoriesScreenEvent.ChangeInputLanguage -> {
                    navController.navigate(
                        ScreenDestination.TranslateLanguages.createRoute(
                            ChangeLanguage.INPUT, LanguagesScreenOpenedFrom.PHRASES
                        )
                    )
                }

                PhraseCategoriesScreenEvent.ChangeOutputLanguage -> {
                    navController.navigate(
                        ScreenDestination.TranslateLanguages.createRoute(
                            ChangeLanguage.OUTPUT, LanguagesScreenOpenedFrom.PHRASES
                        )
                    )
                }

                // This is the only click branch that reaches the view model, which holds the
                // language state the selector shows.
                PhraseCategoriesScreenEvent.SwapLanguages -> {
                    sendFirebaseEvent("pb_switchLanguage")
                    viewModel.handleEvent(event)
                }

                is PhraseCategoriesScreenEvent.OpenCategory -> {
                    // The analytics name is built from the id's jsonQuery, so each category logs
                    // its own event. The phrases destination gets the id's name under the
                    // "phrasesCategory" key instead.
                    sendFirebaseEvent("pb_${event.id.jsonQuery}")
                    navController.navigate(
                        ScreenDestination.Phrases.route,
                        bundleOf("phrasesCategory" to event.id.name)
                    )
                }

                // Does nothing here because ScreenOpened is sent directly from the LaunchedEffect
                // below. If Content emitted it, it would have no effect.
                PhraseCategoriesScreenEvent.ScreenOpened -> {}
            }
        }
    }

    Content(
        state = uiState,
        onEvent = onEvent
    )

    // A constant null key runs this effect once each time the screen enters composition, not on
    // every recomposition. Leaving the screen and coming back runs it again.
    LaunchedEffect(null) {
        viewModel.handleEvent(PhraseCategoriesScreenEvent.ScreenOpened)
        sendFirebaseEvent("pb_open")
    }
}

/**
 * With its defaults, Content can be called with an empty state and a no-op handler.
 */
@Composable
private fun Content(
    state: PhraseCategoriesScreenState = PhraseCategoriesScreenState(),
    onEvent: (PhraseCategoriesScreenEvent) -> Unit = {}
) {
    val theme = LocalAppTheme.current
    // This runs on every recomposition of Content and keeps the system bars the same color as the
    // toolbar and selector background.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
//      Toolbar
        Toolbar(
            titleRes = R.string.phrase_book,
            backgroundColor = theme.toolbarWhiteBackground,
            startButton = ToolbarButton(
                icon = painterResource(R.drawable.ic_arrow_back),
                iconTint = theme.scooterColor,
                onClick = remember(onEvent) {
                    { onEvent(PhraseCategoriesScreenEvent.BackPressed) }
                }
            ),
        )
//      Languages
        LanguageSelector(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.toolbarWhiteBackground)
                .padding(bottom = 8.dp),
            style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE,
            state = state.languageSelectorState,
            onEvent = remember(onEvent) {
                { event ->
                    when (event) {
                        // These three lines map selector events to screen events one to one. The
                        // else branch drops any other LanguageSelectorEvent.
                        LanguageSelectorEvent.ChangeInputLanguage -> onEvent(PhraseCategoriesScreenEvent.ChangeInputLanguage)
                        LanguageSelectorEvent.ChangeOutputLanguage -> onEvent(PhraseCategoriesScreenEvent.ChangeOutputLanguage)
                        LanguageSelectorEvent.SwapLanguages -> onEvent(PhraseCategoriesScreenEvent.SwapLanguages)
                        else -> {}
                    }
                }
            }
        )
//      List of categories
        LazyColumn(contentPadding = PaddingValues(
            start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp
        )) {
            // The order of state.categories sets what the list shows. Each NativeAd entry becomes
            // a big native ad at its position, and each Category entry becomes a clickable card.
            items(items = state.categories,
                  itemContent = {
                      when (it) {
                          PhrasesCategoryUI.NativeAd -> {
                              NativeAd(nativeAdSize = NativeAdSize.Big, modifier = Modifier.padding(8.dp))
                          }

                          is PhrasesCategoryUI.Category -> {
                              // A click on the card reports the category id, which is wrapped in
                              // OpenCategory and handled by the navigation branch above.
                              PhraseCategory(
                                  modifier = Modifier.padding(8.dp),
                                  theme,
                                  phrasesCategoryUI = it,
                                  onCategoryClick = { id ->
                                      onEvent(PhraseCategoriesScreenEvent.OpenCategory(id))
                                  })
                          }
                      }
                  })
        }
    }
}
