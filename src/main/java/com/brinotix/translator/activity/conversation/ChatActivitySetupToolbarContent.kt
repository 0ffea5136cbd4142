/*
 * Builds the conversation screen's header in Compose: a toolbar with back and save buttons, above
 * a language selector. The selector shows the view model's language state, which is collected as
 * Compose state so the header redraws when the languages change. Every tap handler first checks
 * the activity's isSpeaking and does nothing while it returns true. Changing a language logs an
 * analytics event and opens the languages screen for the input or output side. Swapping languages
 * runs the repository swap in a coroutine.
 */
package com.brinotix.translator.activity.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.brinotix.translator.R
import com.brinotix.translator.activity.TranslateLanguagesActivity
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.launch

@Composable
internal fun ToolbarContent(activity: ChatActivity) {

        val theme = LocalAppTheme.current
        // Runs on every recomposition, so the system bars keep the toolbar's background colour.
        theme.setSystemBarsColor(theme.toolbarWhiteBackground)

        // Collecting the use case's state flow makes this composable recompose whenever the
        // language pair changes.
        val languageState = activity.chatViewModel.languageSelectorUseCase.state.collectAsState()

        // Back and save taps are ignored while speech is playing, so speech is not cut off by
        // leaving or saving.
        val onBackClick = {
            if(!activity.isSpeaking())    activity.onBackPressedDispatcher.onBackPressed()
        }

        val onSaveClick = {
            if(!activity.isSpeaking())    activity.saveConversation()
        }

        val onLanguageSelectorEvent: (LanguageSelectorEvent) -> Unit = {
            if(!activity.isSpeaking())    when(it){

                LanguageSelectorEvent.ChangeInputLanguage ->{
                    sendFirebaseEvent("conv_lang1", null)
                    // The language screen is told which side is being changed and that it was
                    // opened from the conversation screen.
                    TranslateLanguagesActivity.open(
                        activity,
                        changeLanguage = ChangeLanguage.INPUT,
                        openedFrom = LanguagesScreenOpenedFrom.CONVERSATION
                    )
                }

                LanguageSelectorEvent.ChangeOutputLanguage ->{
                    sendFirebaseEvent("conv_lang2", null)
                    TranslateLanguagesActivity.open(
                        activity,
                        changeLanguage = ChangeLanguage.OUTPUT,
                        openedFrom = LanguagesScreenOpenedFrom.CONVERSATION
                    )
                }

                LanguageSelectorEvent.SwapLanguages ->{
                    sendFirebaseEvent("conv_switchLanguage ")
                    // The swap runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed first. The new pair reaches this screen through the
                    // collected state.
                    activity.lifecycleScope.launch {
                        activity.languagesRepository.swapLanguages()
                    }
                }

                else -> {}

            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The start button goes back and the end button saves, and both use the theme's
            // scooter tint.
            Toolbar(
                titleRes = R.string.conversation,
                backgroundColor = theme.toolbarWhiteBackground,
                startButton = ToolbarButton(painterResource(id = R.drawable.ic_arrow_back), theme.scooterColor, onBackClick),
                endButton = ToolbarButton(icon = painterResource(id = R.drawable.ic_save), iconTint = theme.scooterColor, onClick = onSaveClick)
            )

            // This reads the current state value, so it redraws with each new language pair.
            LanguageSelector(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.toolbarWhiteBackground)
                    .padding(bottom = 8.dp),
                style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V3,
                state = languageState.value,
                onEvent = onLanguageSelectorEvent
            )

        }
}
