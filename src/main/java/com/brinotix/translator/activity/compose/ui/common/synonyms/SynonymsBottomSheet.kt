/*
 * Shows a modal bottom sheet with the synonyms of one word, grouped by lexical type. The public
 * composable gets its view model from Koin and collects its uiState. It passes that state and one
 * event callback down through Content, BottomSheetContent, Header and Body. A Dismiss event first
 * calls the caller's onDismiss and then reaches the view model; every other event goes straight to
 * the view model. When the sheet first enters composition it sends Opened and then FetchSynonyms,
 * and Body then draws the loading, error or success view from the flags in the state.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brinotix.core.synonyms.model.LexicalEntryType
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.synonyms.state.SynonymsBottomSheetEvent
import com.brinotix.translator.activity.compose.ui.common.synonyms.state.SynonymsBottomSheetState
import com.brinotix.translator.activity.compose.ui.common.synonyms.state.SynonymsBottomSheetViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for callers: config carries the word to look up, and onDismiss is called when the
 * sheet asks to close.
 */
@Composable
fun SynonymsBottomSheet(
    config: SynonymsBottomSheetConfig,
    onDismiss: () -> Unit,
) {

    // koinViewModel returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so the state survives recomposition.
    val viewModel: SynonymsBottomSheetViewModel = koinViewModel()

    // Each new uiState emission recomposes the sheet with the new state.
    val state by viewModel.uiState.collectAsState()

    // Wraps the view model's handler so that only Dismiss also reaches the caller.
    val onEvent: (SynonymsBottomSheetEvent) -> Unit = { event ->
        when (event) {
            SynonymsBottomSheetEvent.Dismiss -> {
                // The caller is told before the view model, so the host can stop showing the sheet
                // even if the view model resets its state on Dismiss.
                onDismiss()
                viewModel.onEvent(event)
            }

            else -> viewModel.onEvent(event)
        }
    }

    // Content is emitted before the effect below, so the sheet first draws the state the view
    // model holds before any fetch starts.
    Content(state = state, onEvent = onEvent)

    // The key is Unit, so this runs once per entry into composition. Passing a new config while
    // the sheet stays composed does not start a new fetch.
    LaunchedEffect(Unit) {
        // Opened is always sent before FetchSynonyms, so the view model sees the open event ahead
        // of the request.
        viewModel.onEvent(SynonymsBottomSheetEvent.Opened)
        viewModel.onEvent(SynonymsBottomSheetEvent.FetchSynonyms(config))
    }
}

/**
 * The opt-in is needed because ModalBottomSheet is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Content(
    state: SynonymsBottomSheetState = SynonymsBottomSheetState(),
    onEvent: (SynonymsBottomSheetEvent) -> Unit = {},
) {

    val theme = LocalAppTheme.current

    // Swipe-down, a tap outside the sheet and back presses all come through onDismissRequest, and
    // each becomes a Dismiss event.
    ModalBottomSheet(
        onDismissRequest = { onEvent(SynonymsBottomSheetEvent.Dismiss) },
        containerColor = theme.synonymsBottomSheetBackground,
    ) {
        BottomSheetContent(state = state, onEvent = onEvent)
    }
}

@Composable
private fun BottomSheetContent(
    state: SynonymsBottomSheetState = SynonymsBottomSheetState(),
    onEvent: (SynonymsBottomSheetEvent) -> Unit = {},
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The word is read from state.config, not from the config parameter, so the header shows
        // what the view model holds.
        Header(word = state.config.word)

        Spacer(height = 20.dp)

        Body(state = state, onEvent = onEvent)
    }
}

@Composable
private fun Header(word: String) {

    val theme = LocalAppTheme.current

    val context = LocalContext.current
    // Kotlin's lowercase() uses the invariant locale, so the result does not depend on the device
    // locale.
    val synonymsLowercase = context.getString(R.string.synonyms).lowercase()

    // For the word run, this gives "run": in the primary colour, followed by the lowercased label
    // in the secondary colour.
    val text = buildAnnotatedString {
        withStyle(style = SpanStyle(color = theme.synonymsBottomSheetTitlePrimaryText)) {
            append("\"$word\"")
            append(": ")
        }

        withStyle(style = SpanStyle(color = theme.synonymsBottomSheetTitleSecondaryText)) {
            append(synonymsLowercase)
        }
    }

    Text(
        text = text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = kumbhFontFamily,
    )
}

@Composable
private fun Body(
    state: SynonymsBottomSheetState = SynonymsBottomSheetState(),
    onEvent: (SynonymsBottomSheetEvent) -> Unit = {},
) {

    // The first true flag wins, so loading hides error and error hides success. If no flag is set,
    // Body draws nothing.
    when {
        state.isLoading -> Loading()

        state.isError -> Error(onEvent = onEvent)

        state.isSuccess -> Success(state = state)
    }
}

@Composable
private fun Loading() {

    // The composition loads asynchronously and is null until it is ready. Until then
    // LottieAnimation draws nothing inside its 100 dp box.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_translate_progress))

    LottieAnimation(
        composition = composition,
        modifier = Modifier.size(100.dp),
        iterations = LottieConstants.IterateForever
    )
}

/**
 * Shown when state.isError is set; its only action is the Retry event.
 */
@Composable
private fun Error(onEvent: (SynonymsBottomSheetEvent) -> Unit = {}) {
    val theme = LocalAppTheme.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_synonyms_error),
            contentDescription = null,
            tint = theme.synonymsBottomSheetTitlePrimaryText
        )

        Text(
            text = stringResource(R.string.something_went_wrong_please_try_again),
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.synonymsBottomSheetBackground),
            color = theme.synonymsBottomSheetTitleSecondaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
            textAlign = TextAlign.Center
        )

        // A tap on this pill sends Retry to the view model through the same onEvent path as the
        // other events.
        Text(
            text = stringResource(R.string.retry),
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = theme.synonymsBottomSheetTitleSecondaryText,
                    shape = RoundedCornerShape(48.dp)
                )
                .padding(horizontal = 20.dp, vertical = 10.dp)
                .clickableNoRipple(onClick = { onEvent(SynonymsBottomSheetEvent.Retry) }),
            color = theme.synonymsBottomSheetTitlePrimaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
        )
    }
}

/**
 * Shown by Success, not by Body, when a fetch succeeds but returns no entries. It offers no retry.
 */
@Composable
private fun NoResults() {
    val theme = LocalAppTheme.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_synonyms_error),
            contentDescription = null,
            tint = theme.synonymsBottomSheetTitlePrimaryText
        )

        Text(
            text = stringResource(R.string.no_result_try_another_word),
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.synonymsBottomSheetBackground),
            color = theme.synonymsBottomSheetTitleSecondaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun Success(
    state: SynonymsBottomSheetState = SynonymsBottomSheetState(),
    onEvent: (SynonymsBottomSheetEvent) -> Unit = {},
) {

    // An empty result ends here, so the grouping and list below always have at least one group.
    if (state.synonyms.entries.isEmpty()) {
        NoResults()
        return
    }

    // groupBy keeps types in order of first appearance and keeps entry order within each group.
    // For example, [NOUN a, VERB b, NOUN c] gives NOUN to [a, c] and VERB to [b].
    val groupedList = state.synonyms.entries.groupBy { it.type }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {

        // Every group emits a pinned header, its rows and, except for the last group, a divider.
        groupedList.forEach { (type, entries) ->

            stickyHeader(type) {

                // Each type shows its translated label.
                WordHeader(
                    when (type) {
                        // The when is used as a value, so it must cover every LexicalEntryType.
                        // Adding a constant to that enum stops compiling until it gets a label
                        // here.
                        LexicalEntryType.NOUN -> stringResource(id = R.string.noun)
                        LexicalEntryType.PHRASE -> stringResource(id = R.string.phrase)
                        LexicalEntryType.VERB -> stringResource(id = R.string.verb)
                        LexicalEntryType.INTERJECTION -> stringResource(id = R.string.interjection)
                        LexicalEntryType.ADJECTIVE -> stringResource(id = R.string.adjective)
                        LexicalEntryType.ADVERB -> stringResource(id = R.string.adverb)
                        LexicalEntryType.PREPOSITION -> stringResource(id = R.string.preposition)
                        LexicalEntryType.CONJUNCTION -> stringResource(id = R.string.conjunction)
                        LexicalEntryType.ARTICLE -> stringResource(id = R.string.article)
                        LexicalEntryType.ABBREVIATION -> stringResource(id = R.string.abbreviation)
                        LexicalEntryType.PRONOUN -> stringResource(id = R.string.pronoun)
                    }
                )
            }

            // The index inside the key keeps keys unique even when a word repeats within a group.
            // Two ADJECTIVE entries for fast become ADJECTIVE-0-fast and ADJECTIVE-1-fast.
            items(
                count = entries.size,
                key = { "${type.name}-$it-${entries[it].word}" }
            ) {

                // Each row shows the entry's word above chips for its translations.
                Word(entries[it].word, entries[it].translations)
            }

            // No divider after the last group
            if (groupedList.keys.last() == type) return@forEach

            // The divider item has no key, so Compose places it by its position in the list.
            item {
                WordDivider()
            }
        }
    }
}

/**
 * Draws the label of a sticky group header.
 */
@Composable
private fun WordHeader(type: String) {

    val theme = LocalAppTheme.current

    // The full-width fill uses the sheet's own background colour, so rows scrolling under the
    // pinned header are covered rather than drawn through it.
    Text(
        text = type,
        modifier = Modifier
            .fillMaxWidth()
            .background(theme.synonymsBottomSheetBackground),
        color = theme.synonymsBottomSheetCategoryTitle,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = kumbhFontFamily,
    )
}

/**
 * Draws one entry: the word, then its translations as bordered chips.
 */
@Composable
private fun Word(word: String, translations: List<String>) {

    val theme = LocalAppTheme.current

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = word,
            color = theme.synonymsBottomSheetOriginalWord,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily,
        )

        // This 16 dp gap is drawn even when translations is empty, leaving a blank space under the
        // word.
        Spacer(height = 16.dp)

        // FlowRow wraps the chips onto new lines when they don't fit, with 8 dp between chips both
        // across and down.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {

            // One chip for each translation, in list order. Duplicates are drawn again, not
            // merged.
            translations.forEach { translation ->

                Text(
                    text = translation,
                    modifier = Modifier
                        .border(
                            width = 1.dp,
                            color = theme.synonymsBottomSheetSynonymWordStroke,
                            shape = RoundedCornerShape(48.dp)
                        )
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                    color = theme.synonymsBottomSheetSynonymWord,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = kumbhFontFamily,
                )
            }
        }
    }
}

/**
 * Separates groups in the list. Success adds it between groups only, never after the last one.
 */
@Composable
private fun WordDivider() {

    val theme = LocalAppTheme.current

    // It uses the chip stroke colour, so the dividers match the chip borders.
    Divider(
        color = theme.synonymsBottomSheetSynonymWordStroke,
        thickness = 1.4.dp
    )
}
