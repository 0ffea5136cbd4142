/*
 * Draws the conversation screen's top area: a toolbar with back and save buttons, and a language
 * selector below it, all acting on the given ChatFragment. The selector's state comes from the
 * fragment's view model use case, so this composable recomposes whenever that state flow emits.
 * Every click and selector event is ignored while the fragment reports that it is speaking. A
 * language change opens a separate language picker screen, while a swap calls the languages
 * repository inside the fragment's lifecycle scope.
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
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.launch

@Composable
internal fun ToolbarContent(fragment: ChatFragment) {
        val theme = LocalAppTheme.current
        // This runs in the composable body, so the system bar colour is set again on every
        // recomposition and stays matched to the toolbar background.
        theme.setSystemBarsColor(color = theme.toolbarWhiteBackground)

        // collectAsState turns the flow into Compose state, and reading its value below ties the
        // selector to each new emission.
        val languageSelectorState =
            fragment.chatViewModel.languageSelectorUseCase.state.collectAsState()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Toolbar(
                titleRes = R.string.conversation,
                backgroundColor = theme.toolbarWhiteBackground,
                startButton = ToolbarButton(
                    icon = painterResource(R.drawable.ic_arrow_back),
                    iconTint = theme.scooterColor,
                    onClick = {
                        if(!fragment.isSpeaking()) {
                            // Back goes through the activity's dispatcher, so any registered back
                            // callbacks run before the default back handling.
                            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                ),
                endButton = ToolbarButton(
                    icon = painterResource(R.drawable.ic_save),
                    iconTint = theme.scooterColor,
                    onClick = {
                        if(!fragment.isSpeaking()) {
                            // Saving is blocked during speech, like every other control here.
                            fragment.saveConversation()
                        }
                    }
                )
            )
            LanguageSelector(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(theme.toolbarWhiteBackground)
                    .padding(bottom = 8.dp),
                style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V3,
                state = languageSelectorState.value,
                onEvent = { event ->
                    if(!fragment.isSpeaking()) {
                        // Only the three events below are handled, and any other event falls into
                        // the empty else branch and is dropped.
                        when (event) {
                            LanguageSelectorEvent.ChangeInputLanguage -> {
                                // Each handled event first logs an analytics event. The input and
                                // output branches differ only in the event name and the
                                // ChangeLanguage side passed to the picker.
                                sendFirebaseEvent("conv_lang1", null)
                                TranslateLanguagesActivity.open(
                                    context = fragment.requireContext(),
                                    changeLanguage = ChangeLanguage.INPUT,
                                    openedFrom = LanguagesScreenOpenedFrom.CONVERSATION
                                )
                            }

                            LanguageSelectorEvent.ChangeOutputLanguage -> {
                                sendFirebaseEvent("conv_lang2", null)
                                TranslateLanguagesActivity.open(
                                    context = fragment.requireContext(),
                                    changeLanguage = ChangeLanguage.OUTPUT,
                                    openedFrom = LanguagesScreenOpenedFrom.CONVERSATION
                                )
                            }

                            LanguageSelectorEvent.SwapLanguages -> {
                                sendFirebaseEvent("conv_switchLanguage ")
                                // The swap runs in a coroutine in the fragment's lifecycle scope,
                                // which is cancelled once that lifecycle is destroyed.
                                fragment.lifecycleScope.launch {
                                    fragment.languagesRepository.swapLanguages()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            )
        }
    }
