/*
 * Routes each translator screen event to analytics, navigation, platform actions and the view
 * model. Nearly every branch first sends a fixed event name through sendFirebaseEvent, then either
 * forwards the event to viewModel.handleEvent or acts itself by navigating, opening a paywall,
 * launching history or showing a toast. Several actions are wrapped in Supremo.showInter and run
 * only inside its callback, so their effect depends on when that callback is invoked. The caller
 * supplies the current uiState, which only the voice input branch reads, and showSpeechRateHint
 * writes to the shared preferences.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenViewModel
import com.brinotix.translator.activity.history.HistoryActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.brinotix.translator.utils.ext.share
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo

/**
 * Dispatches one event. keyboardController may be null, in which case the safe-call hide steps are
 * skipped and the rest of the branch still runs.
 */
fun handleTranslatorEvent(
    activity: ComponentActivity,
    uiState: TranslatorScreenState,
    event: TranslatorScreenEvent,
    viewModel: TranslatorScreenViewModel,
    navController: NavHostController,
    preferences: LocalPreferences,
    historyLauncher: ActivityResultLauncher<Intent>,
    keyboardController: SoftwareKeyboardController?,
) {
    when (event) {
        TranslatorScreenEvent.BackPressed -> {
            sendFirebaseEvent("main_back_tap")

            // The view model handles BackPressed before any navigation call, so its handling runs
            // while this screen is still the current destination.
            viewModel.handleEvent(event)

            // navigateUp returns false when there is nothing to pop back to; in that case the Main
            // route is navigated to instead.
            if (!navController.navigateUp()) {
                navController.navigate(ScreenDestination.Main.route)
            }
        }

        is TranslatorScreenEvent.InputChanged -> {
            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.ClearInput -> {
            sendFirebaseEvent("main_clear")

            // Clearing the input and hiding the keyboard wait for the showInter callback, while
            // the analytics event above is sent immediately, even if that callback never runs.
            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                keyboardController?.hide()
                viewModel.handleEvent(event)
            }
        }

        TranslatorScreenEvent.OpenHistory -> {
            sendFirebaseEvent("main_history_tap")

            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                // Because the caller's registered launcher is used, any result from
                // HistoryActivity goes to that launcher's callback, not to this handler.
                historyLauncher.launch(Intent(activity, HistoryActivity::class.java))
            }
        }

        TranslatorScreenEvent.SpeakInput -> {
            sendFirebaseEvent("main_micro1")

            viewModel.handleEvent(event)
            // The hint is requested after the view model starts handling speech, and it appears
            // only the first time because showSpeechRateHint sets a stored flag.
            showSpeechRateHint(activity, preferences)
        }

        TranslatorScreenEvent.CopyInput -> {
            sendFirebaseEvent("main_copy1")

            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                viewModel.handleEvent(event)
                // Unlike CopyOutput, both the copy and its confirmation toast wait for the
                // showInter callback, so the toast always follows the view model's handling of the
                // copy.
                activity.showToast(R.string.message_copiend_to_clipboard)
            }
        }

        TranslatorScreenEvent.PastInput -> {
            sendFirebaseEvent("main_paste_tap")

            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                viewModel.handleEvent(event)
            }

        }

        TranslatorScreenEvent.SwapTranslates -> {
            sendFirebaseEvent("main_arrow_tap")

            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                viewModel.handleEvent(event)
            }
        }

        is TranslatorScreenEvent.ChangeTranslateMode -> {
            // Each mode logs its own event name; AI is matched by type, while Classic and Offline
            // are matched as single objects.
            when (event.translateMode) {
                is TranslateMode.AI -> {
                    sendFirebaseEvent("main_ai_magic")
                }

                TranslateMode.Classic -> {
                    sendFirebaseEvent("main_ai_classic")
                }

                TranslateMode.Offline -> {
                    sendFirebaseEvent("main_ai_offline")

                    // Offline mode requires premium: a non-premium user gets the InApp paywall,
                    // and the early return skips viewModel.handleEvent, so the current mode is
                    // left unchanged.
                    if (!MyApplication.isPremiumUser()) {
                        AdaptyPaywallActivity.open(activity, AdaptyPlacement.InApp)
                        return
                    }
                }
            }

            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.SpeakOutput -> {
            sendFirebaseEvent("main_micro2")

            viewModel.handleEvent(event)
            showSpeechRateHint(activity, preferences)
        }

        TranslatorScreenEvent.ShareOutput -> {
            sendFirebaseEvent("main_share")

            Supremo.showInter(
                activity,
                "Translator1_Inter_VoiceTranslatorScreen_1688979229585"
            ) {
                // Sharing reads viewModel.outputText directly instead of forwarding the event, so
                // the view model never receives ShareOutput from this handler.
                viewModel.outputText.share(activity)
            }
        }

        TranslatorScreenEvent.CopyOutput -> {
            sendFirebaseEvent("main_copy2")

            viewModel.handleEvent(event)
            // CopyOutput acts at once, without the showInter wrapper that CopyInput uses.
            activity.showToast(R.string.message_copiend_to_clipboard)
        }

        TranslatorScreenEvent.RetryTranslate -> {
            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.ChangeSpeechSpeechInput -> {
            // A long press and a tap log different names but are forwarded identically; the view
            // model decides what each one does.
            if (event.isLongPress) {
                sendFirebaseEvent("tscreen_vr_open")
            } else {
                sendFirebaseEvent("tscreen_vr_tap")
            }

            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.ChangeSpeechSpeechOutput -> {
            if (event.isLongPress) {
                sendFirebaseEvent("tscreen_vr_open")
            } else {
                sendFirebaseEvent("tscreen_vr_tap")
            }

            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.DismissSpeechSpeedDialog -> {
            sendFirebaseEvent("tscreen_vr_close")
            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.OnSelectSpeechRate -> {
            // Each of the six SpeechRate.ID values handled here maps to its own fixed event name,
            // e.g. FAST logs tscreen_vr_select_15.
            when (event.speechRate.id) {
                SpeechRate.ID.SLOW -> {
                    sendFirebaseEvent("tscreen_vr_select_05")
                }

                SpeechRate.ID.STANDARD -> {
                    sendFirebaseEvent("tscreen_vr_select_10")
                }

                SpeechRate.ID.SLIGHTLY_FASTER -> {
                    sendFirebaseEvent("tscreen_vr_select_12")
                }

                SpeechRate.ID.FAST -> {
                    sendFirebaseEvent("tscreen_vr_select_15")
                }

                SpeechRate.ID.VERY_FAST -> {
                    sendFirebaseEvent("tscreen_vr_select_17")
                }

                SpeechRate.ID.SUPER_FAST -> {
                    sendFirebaseEvent("tscreen_vr_select_2")
                }
            }

            // The localized template receives readableValue as its format argument, and the toast
            // is shown before the view model applies the new rate.
            activity.showToast(
                String.format(
                    activity.getString(R.string.message_voice_speed_successfully_changed),
                    event.speechRate.readableValue
                )
            )

            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.OnAutoSpeakChanged -> {
            if (event.isAutoSpeak) {
                sendFirebaseEvent("tscreen_vr_autospeak_on")
            } else {
                sendFirebaseEvent("tscreen_vr_autospeak_off")
            }

            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.StartVoiceInput -> {
            sendFirebaseEvent("voiceinput_start")
            // The keyboard is hidden before the language check, so it closes even when voice input
            // is redirected to the picker.
            keyboardController?.hide()

            // Voice input needs a concrete source language, not auto-detect
            if (uiState.inputLanguage.languageCode == "auto") {
                activity.showToast(R.string.select_source_language_voice_input)
                navController.navigate(
                    ScreenDestination.TranslateLanguages.createRoute(
                        ChangeLanguage.INPUT,
                        LanguagesScreenOpenedFrom.TRANSLATOR
                    )
                )
            } else {
                viewModel.handleEvent(event)
            }
        }

        TranslatorScreenEvent.StopVoiceInput -> {
            sendFirebaseEvent("voiceinput_stop")
            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.ChangeInputLanguage -> {
            // fromInput only selects the event name; both cases open the same INPUT picker route,
            // opened from the translator.
            if (event.fromInput) {
                sendFirebaseEvent("main_lang1_tap_word")
            } else {
                sendFirebaseEvent("main_lang1_tap")
            }

            navController.navigate(
                ScreenDestination.TranslateLanguages.createRoute(
                    ChangeLanguage.INPUT,
                    LanguagesScreenOpenedFrom.TRANSLATOR
                )
            )
        }

        is TranslatorScreenEvent.ChangeOutputLanguage -> {
            // Mirrors the input branch, but passes ChangeLanguage.OUTPUT to the picker route.
            if (event.fromOutput) {
                sendFirebaseEvent("main_lang2_tap_word")
            } else {
                sendFirebaseEvent("main_lang2_tap")
            }

            navController.navigate(
                ScreenDestination.TranslateLanguages.createRoute(
                    ChangeLanguage.OUTPUT,
                    LanguagesScreenOpenedFrom.TRANSLATOR
                )
            )
        }

        TranslatorScreenEvent.SetRecommendedInputLanguage -> {
            sendFirebaseEvent("main_suitableLanguage_tap")

            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.RateTranslation -> {
            viewModel.handleEvent(event)
        }

        // OnScreenPaused is not forwarded, so the view model never receives it from this handler.
        TranslatorScreenEvent.OnScreenPaused -> {
            // nothing to do
        }

        TranslatorScreenEvent.Translate -> {
            keyboardController?.hide()
            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.CloseTranslateModeBottomSheet -> {
            viewModel.handleEvent(event)
        }

        is TranslatorScreenEvent.OpenTranslateModeBottomSheet -> {
            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.CloseRateTranslate -> {
            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.OpenRateTranslate -> {
            viewModel.handleEvent(event)
        }

        TranslatorScreenEvent.OpenPremium -> {
            // The paywall opens with the ProButton placement, distinct from the InApp placement
            // used when offline mode is blocked.
            AdaptyPaywallActivity.open(activity, AdaptyPlacement.ProButton)
        }
    }
}
