/*
 * Shows the phrase book for one category: a toolbar with a back button, the category header and a
 * scrolling list of phrase cards, each with original text, translated text and a speak button.
 * PhrasesScreen gets the view model through Koin, points it at the requested category and collects
 * its uiState, passing each snapshot to the stateless Content. Taps flow back up as
 * PhrasesScreenEvent values: BackPressed pops the navigation stack, and Speak is forwarded to the
 * view model's handleEvent, each after a Firebase event is sent. A speaking failure reported by
 * the view model shows up as a toast.
 */
package com.brinotix.translator.activity.compose.ui.screen.phrases.phrases

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.PhraseCategory
import com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state.PhrasesScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state.PhrasesScreenState
import com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.state.PhrasesScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.domain.phrases.model.PhraseUI
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry point wired to navigation; when no id is given, the CONVERSATION category is shown.
 */
@Composable
fun PhrasesScreen(
    navController: NavController,
    id: PhrasesCategoryID = PhrasesCategoryID.CONVERSATION
) {
    val context = LocalContext.current
    // apply runs on every recomposition; setCategory returns at once while the category is
    // unchanged, so the phrases are loaded once per category.
    val vm = koinViewModel<PhrasesScreenViewModel>().apply {
        setCategory(id)
    }
    // collectAsState recomposes this screen whenever uiState emits, so Content always receives the
    // latest category and phrases.
    val state by vm.uiState.collectAsState()
    Content(
        state = state, onEvent = { event ->
            when (event) {
                // Back is handled here rather than in the view model, because only this level
                // holds navController.
                PhrasesScreenEvent.BackPressed -> {
                    sendFirebaseEvent("pb_phrase_back")
                    navController.navigateUp()
                }

                is PhrasesScreenEvent.Speak -> {
                    // The Firebase event is sent before the view model handles the Speak event, so
                    // it fires even if speaking then fails.
                    sendFirebaseEvent("pb_sound")
                    vm.handleEvent(event)
                }
            }
        }
    )

    // A null key never changes, so the block runs once when PhrasesScreen enters composition, is
    // not rerun on recomposition, and is cancelled when the screen leaves. The toast uses the
    // context captured at the top of the screen.
    LaunchedEffect(key1 = null) {
        vm.onSpeakingError {
            context.showToast(R.string.message_speak_error)
        }
    }

}


/**
 * Stateless layout: it reads everything from state and reports user actions only through onEvent.
 */
@Composable
private fun Content(
    state: PhrasesScreenState = PhrasesScreenState(),
    onEvent: (event: PhrasesScreenEvent) -> Unit = {},

    ) {

    val theme = LocalAppTheme.current

    // Called on every composition of Content, so the system bars keep the same colour as the
    // toolbar background.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        Toolbar(
            titleRes = R.string.phrase_book,
            backgroundColor = theme.toolbarWhiteBackground,
            startButton = ToolbarButton(
                icon = painterResource(id = R.drawable.ic_arrow_back),
                iconTint = theme.scooterColor,
                onClick = { onEvent.invoke(PhrasesScreenEvent.BackPressed) }
            )
        )
        LazyColumn(
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 8.dp),
        ) {
            // The category header is an ordinary first item, so it scrolls away together with the
            // phrases.
            item {
                PhraseCategory(
                    modifier = Modifier
                        .padding(8.dp),
                    appTheme = theme,
                    phrasesCategoryUI = state.phrasesCategoryUI
                )
            }
            // Each row's key is the phrase's hashCode, so Compose matches rows across list updates
            // by that value. A speak tap wraps the tapped phrase in a Speak event.
            items(items = state.phrases, key = { it.hashCode() }) { ui ->
                Phrase(
                    modifier = Modifier
                        .padding(8.dp),
                    theme = theme,
                    ui = ui,
                    onSpeak = {
                        onEvent(PhrasesScreenEvent.Speak(it))
                    }
                )
            }
        }


    }
}

@Composable
private fun Phrase(
    modifier: Modifier = Modifier,
    theme: AppTheme = LocalAppTheme.current,
    ui: PhraseUI = PhraseUI("", ""),
    onSpeak: (PhraseUI) -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.toolbarWhiteBackground, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 20.dp)
            // swallows taps on the card itself
            .clickableNoRipple {

            },
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1F)
                .padding(horizontal = 8.dp)
        ) {
            Text(
                text = ui.originalText,
                color = theme.toolbarText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
            )
            Spacer(height = 8.dp)
            Text(
                text = ui.translatedText,
                color = Scooter,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = kumbhFontFamily,
            )
        }
        // The icon follows the phrase's nowIsSpeaking flag: pause while that phrase is marked as
        // speaking, voice otherwise. For example, once the state flags a tapped phrase as
        // speaking, its card recomposes showing the pause icon.
        val icon = if (ui.nowIsSpeaking) R.drawable.ic_pause_speak else R.drawable.ic_voice
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickableNoRipple { onSpeak.invoke(ui) },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                tint = Scooter,
            )
        }
    }

}
