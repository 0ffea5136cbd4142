/*
 * Renders the translator screen and wires it to TranslatorScreenViewModel through Koin-injected
 * dependencies. TranslatorScreen collects the view model's uiState with lifecycle awareness and
 * passes it to Content. Content draws the bottom sheets, the speech rate dialog, a toolbar that
 * hides while the keyboard is open, the language selector and the translation layout. Every user
 * action in Content becomes a TranslatorScreenEvent that goes up through one onEvent lambda into
 * handleTranslatorEvent. Side effects such as toasts, analytics, the initial input, pause, back
 * handling and the view model's collection job are bound to composition and lifecycle here.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import com.brinotix.core.translator.data.AiModel
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.activity.compose.ui.common.OnLifecycleEvent
import com.brinotix.translator.activity.compose.ui.common.keyboardAsState
import com.brinotix.translator.activity.compose.ui.common.TranslatorToolbar
import com.brinotix.translator.activity.compose.ui.common.rememberHistoryContract
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorState
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateDialogEvent
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateDialog
import com.brinotix.translator.activity.compose.ui.screen.translator.components.TranslatorLayout
import com.brinotix.translator.activity.compose.ui.screen.translator.data.TranslateModeUi
import com.brinotix.translator.activity.compose.ui.screen.translator.data.toDomain
import com.brinotix.translator.activity.compose.ui.screen.translator.data.toUi
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenViewModel
import com.brinotix.translator.activity.compose.ui.screen.translator.translate_model.TranslateModelBottomSheet
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.RateUsHelper
import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Entry composable for the screen; inputText, when non-empty, seeds the input field once when the
 * screen first enters composition.
 */
@Composable
fun TranslatorScreen(
    navController: NavHostController = rememberNavController(),
    inputText: String = "",
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // With no Activity reachable from the context, the function returns here and the screen draws
    // nothing, not even the effects below.
    val activity = context.getActivity() ?: return
    val theme = LocalAppTheme.current
    // Runs on every recomposition, not only once, so the system bars keep the translator
    // background color.
    theme.setSystemBarsColor(theme.translatorBackground)
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val viewModel = koinViewModel<TranslatorScreenViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED by
    // default, so uiState keeps its last value in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(lifecycleOwner)
    val preferences = koinInject<LocalPreferences>()
    // History results go straight to viewModel.handleHistory; errors from the contract are dropped
    // by the empty onError.
    val launcherHistory = rememberHistoryContract(
        onResult = viewModel::handleHistory,
        onError = {}
    )
    // The toast callback is passed again on every recomposition, so the view model can show toasts
    // through this context.
    viewModel.setOnNeedShowToast(context::showToast)

    // The lambda captures the uiState from this composition, so handleTranslatorEvent sees the
    // state as it was when the event was raised.
    Content(uiState) { event ->
        handleTranslatorEvent(
            activity = activity,
            uiState = uiState,
            event = event,
            viewModel = viewModel,
            navController = navController,
            preferences = preferences,
            historyLauncher = launcherHistory,
            keyboardController = softwareKeyboardController
        )
    }

    // Keyed on the message, so it runs on first composition and then only when the message
    // changes; the same text set twice in a row does not show again.
    LaunchedEffect(uiState.toastMessage) {
        context.showToast(uiState.toastMessage)
    }

    // Keyed on Unit, so it runs once per entry into composition; the empty default skips
    // InputChanged and leaves the view model's input as it is.
    LaunchedEffect(Unit) {
        sendFirebaseEvent("main_opened")
        if (inputText.isNotEmpty()) {
            viewModel.handleEvent(TranslatorScreenEvent.InputChanged(inputText))
        }
    }

    // Only ON_PAUSE is forwarded; every other lifecycle event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                viewModel.handleEvent(TranslatorScreenEvent.OnScreenPaused)
            }

            else -> Unit
        }
    }

    // BackPressed reaches the view model first; if navigateUp finds nothing to pop, it returns
    // false and the app navigates to the Main route instead of leaving the screen.
    BackHandler {
        viewModel.handleEvent(TranslatorScreenEvent.BackPressed)
        if (!navController.navigateUp()) {
            navController.navigate(
                route = ScreenDestination.Main.route,
            )
        }
    }

    // The Job from startCollecting lives only while this screen is composed and is cancelled in
    // onDispose, so collection does not outlive the screen.
    DisposableEffect(Unit) {
        val job = viewModel.startCollecting()
        onDispose {
            job.cancel()
        }
    }

}

/**
 * Stateless body of the screen: it reads only uiState and reports every action through onEvent.
 */
@Composable
private fun Content(
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit,
) {
    // Coroutines launched from this scope are cancelled when Content leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val rateUsHelper = koinInject<RateUsHelper>()
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    val preferences = koinInject<LocalPreferences>()
    // Remembered so the same requester stays across recompositions; TranslatorLayout attaches it
    // and the mode sheet's dismiss uses it to refocus input.
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Only dismissing sets isRateTranslationWasShowed; the like action closes the sheet and opens
    // a form, and the AI action closes it and switches to AI mode with GPT_4_O.
    RateTranslateBottomSheet(
        isOpen = uiState.isRateTranslationBottomSheetVisible,
        onDismiss = {
            preferences.isRateTranslationWasShowed = true
            onEvent(TranslatorScreenEvent.CloseRateTranslate)
        },
        onLikeClick = {
            context.getActivity()?.let { activity ->
                onEvent(TranslatorScreenEvent.CloseRateTranslate)
                // The form is opened only when an Activity can be found; otherwise the sheet is
                // not closed either.
                coroutineScope.launch {
                    rateUsHelper.openRateUsGoogleForm(activity)
                }
            }

        },
        onAIClick = {
            onEvent(TranslatorScreenEvent.CloseRateTranslate)
            sendFirebaseEvent("tscreen_rate_activeAI", null)
            onEvent(TranslatorScreenEvent.ChangeTranslateMode(TranslateMode.AI(AiModel.GPT_4_O)))
        }
    )

    TranslateModelBottomSheet(
        isVisible = uiState.isTranslateModeBottomSheetVisible,
        models = TranslateModeUi.all(),
        selectedModel = uiState.translateMode.toUi(),
        onSelectModel = {
            onEvent(TranslatorScreenEvent.ChangeTranslateMode(it.toDomain()))
        },
        onDismiss = {
            onEvent(TranslatorScreenEvent.CloseTranslateModeBottomSheet)
            if (uiState.requestShowKeyboard) {
                // Refocus happens only when the state asked for the keyboard, read from the
                // uiState captured when this lambda was built.
                coroutineScope.launch {
                    // Waits 200 ms after asking the sheet to close, so focus and the keyboard are
                    // requested after the sheet starts going away.
                    delay(200)
                    focusRequester.requestFocus()
                    softwareKeyboardController?.show()
                }
            }

        }
    )

    // Each dialog event maps to exactly one screen event; the auto-speak switch reads its value
    // from preferences, not from uiState.
    SpeechRateDialog(
        show = uiState.isShowSpeechDialog,
        showAutoSpeakSwitch = true,
        autoSpeak = preferences.isAutoSpeak,
        onEvent = { speechDialogEvent ->
            when (speechDialogEvent) {
                SpeechRateDialogEvent.OnDismiss -> {
                    onEvent(TranslatorScreenEvent.DismissSpeechSpeedDialog)
                }

                is SpeechRateDialogEvent.OnAutoSpeakChanged -> {
                    onEvent(TranslatorScreenEvent.OnAutoSpeakChanged(speechDialogEvent.isAutoSpeak))
                }

                is SpeechRateDialogEvent.OnSelectSpeechRate -> {
                    onEvent(TranslatorScreenEvent.OnSelectSpeechRate(speechDialogEvent.speechRate))
                }
            }
        }
    )

    Column(modifier = Modifier
        .fillMaxSize()
        .background(theme.translatorBackground)) {
        // The toolbar hides while the keyboard is visible; the fade waits 1000 ms and then lasts
        // 1000 ms, so it is gone about 2000 ms after the keyboard opens, while the shrink uses its
        // default timing.
        AnimatedVisibility(
            visible = !keyboardAsState().value,
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 1000,
                    delayMillis = 1000
                )
            ) + shrinkVertically()
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(4.dp))
                // The Pro button sends two analytics events before OpenPremium; the option button
                // opens history.
                TranslatorToolbar(
                    onBackClick = { onEvent(TranslatorScreenEvent.BackPressed) },
                    onOptionClick = {
                        onEvent(
                            TranslatorScreenEvent.OpenHistory,
                        )
                    },
                    onProClick = {
                        sendFirebaseEvent("main_no_ads")
                        sendFirebaseEvent("tapbar_no_ads")
                        onEvent(
                            TranslatorScreenEvent.OpenPremium,
                        )
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // A new LanguageSelectorState is built from uiState on each recomposition, so the selector
        // always shows the current pair.
        LanguageSelector(
            modifier = Modifier
                .height(40.dp)
                .padding(horizontal = 16.dp),
            style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V4,
            state = LanguageSelectorState(
                inputLanguage = uiState.inputLanguage,
                outputLanguage = uiState.outputLanguage,

                ),
            onEvent = { languageSelectorEvent ->
                when (languageSelectorEvent) {
                    // Both language changes are sent with the event's default arguments.
                    LanguageSelectorEvent.ChangeInputLanguage -> {
                        onEvent(
                            TranslatorScreenEvent.ChangeInputLanguage(),
                        )
                    }

                    LanguageSelectorEvent.ChangeOutputLanguage -> {
                        onEvent(
                            TranslatorScreenEvent.ChangeOutputLanguage(),
                        )
                    }

                    LanguageSelectorEvent.StartVoiceInput -> {
                        onEvent(TranslatorScreenEvent.StartVoiceInput)
                    }

                    LanguageSelectorEvent.StopVoiceInput -> {
                        onEvent(TranslatorScreenEvent.StopVoiceInput)
                    }

                    // The selector's swap maps to SwapTranslates.
                    LanguageSelectorEvent.SwapLanguages -> {
                        onEvent(
                            TranslatorScreenEvent.SwapTranslates,
                        )
                    }
                }
            }
        )

        // weight(1f) gives the layout all height left after the toolbar and selector, so it
        // shrinks and grows as the toolbar hides and shows.
        TranslatorLayout(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            focusRequester = focusRequester,
            uiState = uiState,
            onEvent = onEvent
        )
    }


}
