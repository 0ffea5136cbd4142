/*
 * A Compose screen for picking a translation language. It gets its view model from Koin, shows the
 * collected uiState, and passes every user event to the view model before deciding whether to
 * close the screen. Content stacks four things: a toolbar, an optional FROM/TO tab panel, a search
 * bar, and a lazy list with an optional auto-detect row, a recent group and an all group. A banner
 * sits below all of them. OnScreenOpened goes to the view model once when the screen enters
 * composition and again on every tab switch. Each language group looks like one rounded card
 * because each row's corner shape depends on its position.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.SearchBar
import com.brinotix.translator.activity.compose.ui.common.SearchBarColors
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.ads.Banner
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.Language
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.state.TranslateLanguagesScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.state.TranslateLanguagesScreenState
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.state.TranslateLanguagesScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.languages.model.Language as LanguageModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Every event reaches vm.onEvent first, so the view model has the event before navigation happens.
 * BackPressed and OnClickLanguage then also call onBackPressed, so choosing a language closes the
 * screen. Any new event type needs its own branch here that decides whether it closes the screen.
 */
@Composable
fun TranslateLanguagesScreen(
    changeLanguage: ChangeLanguage,
    openedFrom: LanguagesScreenOpenedFrom,
    onBackPressed: () -> Unit,
) {
    val context = LocalContext.current
    val vm = koinViewModel<TranslateLanguagesScreenViewModel>()
    // collectAsState recomposes this screen each time the view model emits a new uiState.
    val state by vm.uiState.collectAsState()

    val onEvent: (TranslateLanguagesScreenEvent) -> Unit = { e ->
        vm.onEvent(context, e)
        when (e) {
            is TranslateLanguagesScreenEvent.OnSearchQueryChanged -> Unit
            TranslateLanguagesScreenEvent.BackPressed -> onBackPressed()
            is TranslateLanguagesScreenEvent.OnClickLanguage -> onBackPressed()
            is TranslateLanguagesScreenEvent.OnClickOfflineLanguage -> Unit
            is TranslateLanguagesScreenEvent.OnScreenOpened -> Unit
        }
    }
    Content(
        language = changeLanguage,
        from = openedFrom,
        state = state,
        onEvent = onEvent,
    )
    // Because the key is Unit, this runs once per entry into composition, not on recomposition. It
    // calls vm.onEvent directly rather than onEvent, and it uses the changeLanguage and openedFrom
    // captured on the first composition.
    LaunchedEffect(Unit) {
        vm.onEvent(context, TranslateLanguagesScreenEvent.OnScreenOpened(changeLanguage, openedFrom))
    }
}

/**
 * The defaults give an empty state and an event handler that does nothing, so Content can be drawn
 * without a view model.
 */
@Composable
private fun Content(
    language: ChangeLanguage,
    from: LanguagesScreenOpenedFrom,
    state: TranslateLanguagesScreenState = TranslateLanguagesScreenState(),
    onEvent: (TranslateLanguagesScreenEvent) -> Unit = {},
) {
    val theme = LocalAppTheme.current
    // This call runs on every recomposition of Content, not just once.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)

    // Tab shown in the mode panel; AI opens on FROM.
    var languageState by remember { mutableStateOf(language) }
    // The initial tab comes from the language being changed: for example, OUTPUT selects TO, and
    // INPUT and AI both select FROM. remember has no key, so if a different language argument
    // arrives later, neither mode nor languageState is reset.
    var mode by remember {
        mutableStateOf(
            when (language) {
                ChangeLanguage.INPUT -> LanguageMode.FROM
                ChangeLanguage.OUTPUT -> LanguageMode.TO
                ChangeLanguage.AI -> LanguageMode.FROM
            },
        )
    }

    Column {
        Column(Modifier.fillMaxSize().weight(1f)) {
            Toolbar(
                titleRes = R.string.choose_language,
                backgroundColor = theme.toolbarWhiteBackground,
                startButton = ToolbarButton(
                    icon = painterResource(R.drawable.ic_arrow_back),
                    iconTint = theme.scooterColor,
                    onClick = { onEvent(TranslateLanguagesScreenEvent.BackPressed) },
                ),
            )

            // The check uses the original language, not languageState. For AI or for screens
            // opened from OBJECT the panel is never shown, so mode keeps its initial value.
            if (language != ChangeLanguage.AI && from != LanguagesScreenOpenedFrom.OBJECT)
                Box(modifier = Modifier.background(theme.toolbarWhiteBackground)) {
                    // Tapping a tab updates both local states and re-sends OnScreenOpened for the
                    // new side. For example, tapping TO sends OnScreenOpened(OUTPUT, from). This
                    // goes through onEvent, whose branch for OnScreenOpened is Unit, so the screen
                    // stays open. The event is sent even when the tapped tab was already selected.
                    LanguageModesPanel(
                        mode = mode,
                        theme = theme,
                        onModeSelected = { selected ->
                            mode = selected
                            languageState = when (selected) {
                                LanguageMode.FROM -> ChangeLanguage.INPUT
                                LanguageMode.TO -> ChangeLanguage.OUTPUT
                            }
                            onEvent(TranslateLanguagesScreenEvent.OnScreenOpened(languageState, from))
                        },
                    )
                }

            Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                // The shown text always comes from state.searchQuery, so a keystroke only appears
                // once the view model has put it back into uiState.
                SearchBar(
                    text = state.searchQuery,
                    onValueChange = {
                        onEvent(TranslateLanguagesScreenEvent.OnSearchQueryChanged(it))
                    },
                    colors = SearchBarColors(
                        background = theme.appLanguageSearchBarBackground,
                        iconTint = theme.appLanguageSearchBarIconTint,
                        hint = theme.appLanguageSearchBarHintTextColor,
                        text = theme.appLanguageTextColor,
                    ),
                )
            }

            LazyColumn(
                contentPadding = PaddingValues(16.dp),
            ) {
                // When the flag is on, the auto row and a 16dp gap come first. Clicking the row
                // sends OnClickLanguage(LanguageModel.auto), which closes the screen like any
                // other language choice.
                if (state.isAutoLanguageAvailable) {
                    item {
                        AutoLanguage(
                            modifier = Modifier
                                .background(theme.languageBackground, RoundedCornerShape(20.dp))
                                .padding(horizontal = 24.dp),
                            onClick = {
                                onEvent(TranslateLanguagesScreenEvent.OnClickLanguage(LanguageModel.auto))
                            },
                        )
                    }
                    item { Spacer(height = 16.dp) }
                }
                // The recent group and its trailing gap are only added when the list has items.
                // The all group below is always added, so an empty allLanguages still shows its
                // title and an 8dp gap.
                if (state.recentLanguages.isNotEmpty()) {
                    languagesGroup(
                        theme, R.string.last, state.recentLanguages,
                        onClick = {
                            onEvent(TranslateLanguagesScreenEvent.OnClickLanguage(it))
                        },
                        onOfflineBadgeClick = {
                            onEvent(TranslateLanguagesScreenEvent.OnClickOfflineLanguage(it))
                        },
                    )
                    item { Spacer(height = 16.dp) }
                }
                languagesGroup(
                    theme, R.string.all, state.allLanguages,
                    onClick = {
                        onEvent(TranslateLanguagesScreenEvent.OnClickLanguage(it))
                    },
                    onOfflineBadgeClick = {
                        onEvent(TranslateLanguagesScreenEvent.OnClickOfflineLanguage(it))
                    },
                )
            }
        }

        // The banner sits outside the weighted column, so it stays at the bottom while the column
        // takes the remaining height.
        Banner("YOUR_BANNER_AD_UNIT_ID")
    }
}

@Composable
private fun LanguageModesPanel(
    mode: LanguageMode,
    theme: AppTheme,
    onModeSelected: (LanguageMode) -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(70.dp)
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .background(
                color = theme.tabsColor,
                shape = RoundedCornerShape(16.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Tabs follow the declaration order of LanguageMode. A 2dp gap goes between tabs but not
        // after the last one.
        LanguageMode.entries.forEach { m ->
            LanguageModeTab(
                mode = m,
                selected = m == mode,
                theme = theme,
                onClick = { onModeSelected(it) }
            )
            if (m != LanguageMode.entries.last()) Spacer(width = 2.dp)
        }
    }
}

@Composable
private fun RowScope.LanguageModeTab(
    mode: LanguageMode,
    selected: Boolean,
    theme: AppTheme,
    onClick: (LanguageMode) -> Unit,
) {
    // Background and text colours both switch on selected, so the selected tab stands out from the
    // panel colour.
    val bg = if (selected) theme.tabsSelectedBackground else theme.tabsColor
    val color = if (selected) theme.tabsSelectedTextColor else theme.tabsUnselectedTextColor
    // weight(1f) gives each tab an equal share of the row's width. fillMaxSize fills the row's
    // 70dp height minus the panel's 16dp bottom padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .padding(2.dp)
            .background(
                color = bg,
                shape = RoundedCornerShape(14.dp)
            )
            .clickableNoRipple { onClick(mode) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(mode.stringRes),
            color = color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
        )
    }
}

/**
 * The title is a separate lazy item, so it scrolls with the rows of its group.
 */
private fun LazyListScope.languagesGroupTitle(appTheme: AppTheme, groupName: Int) {
    item {
        Text(
            text = stringResource(groupName),
            color = appTheme.languagesGroupTitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
        )
    }
}

/**
 * Each language is its own lazy item. Each row draws its own background, and because the row shape
 * and padding depend on its index, adjacent rows join into a single card.
 */
private fun LazyListScope.languagesGroup(
    appTheme: AppTheme,
    groupName: Int,
    items: List<LanguageModel>,
    onClick: (LanguageModel) -> Unit = {},
    onOfflineBadgeClick: (LanguageModel) -> Unit = {},
) {
    languagesGroupTitle(appTheme, groupName)
    item { Spacer(height = 8.dp) }
    itemsIndexed(items) { index, language ->
        val isOnlyItem = items.size == 1
        val isFirstItem = index == 0
        val isLastItem = index == items.lastIndex
        val topPadding = if (isFirstItem) 20.dp + 4.dp else 0.dp
        val bottomPadding = if (isLastItem) 20.dp + 4.dp else 0.dp

        // isOnlyItem is checked first because a single item is also first and last. Checked in any
        // other order, it would round only its top corners.
        val shape = when {
            isOnlyItem -> RoundedCornerShape(20.dp)
            isFirstItem -> RoundedCornerShape(
                topStart = 20.dp,
                topEnd = 20.dp,
            )

            isLastItem -> RoundedCornerShape(
                bottomStart = 20.dp,
                bottomEnd = 20.dp,
            )

            else -> RoundedCornerShape(0.dp)
        }

        Column(
            modifier = Modifier
                .background(appTheme.languageBackground, shape)
                .padding(horizontal = 20.dp + 4.dp)
                .padding(top = topPadding, bottom = bottomPadding)
        ) {
            Language(
                appTheme = appTheme,
                language = language,
                onClick = onClick,
                onClickIfSupported = onOfflineBadgeClick
            )
            // The 20dp gap sits inside the row's background Column, so the space between rows
            // keeps the card colour. The last row has no gap and ends on its 24dp bottom padding.
            if (!isLastItem) Spacer(height = 12.dp + 8.dp)
        }
    }
}

/**
 * The row is 48dp tall. The weighted text fills the width, which pushes the 24dp icon to the end.
 * The modifier comes from the caller, so the background and padding belong to the caller.
 */
@Composable
fun AutoLanguage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val theme = LocalAppTheme.current
    Row(
        modifier = modifier
            .height(54.dp - 6.dp)
            .clickableNoRipple { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.auto_recognize_language),
            modifier = Modifier.weight(1f),
            color = theme.languageName,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
        )
        Box(modifier = Modifier.size(24.dp)) {
            // A null contentDescription means accessibility services skip the icon and read only
            // the text beside it.
            Image(
                painter = painterResource(R.drawable.ic_sparkles),
                contentDescription = null,
            )
        }
    }
}
