/*
 * Defines the closed set of actions the settings screen reports, so a when over it can cover every
 * case without an else branch. Actions without arguments are single data objects, while
 * TranslationWidget and ChangeSpeechRate are data classes that carry a Context and a SpeechRate.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings.state

import android.content.Context
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate

sealed class SettingsScreenEvent {
    data object DarkMode : SettingsScreenEvent()

    data object AutoSpeak : SettingsScreenEvent()

    /**
     * As a data class, its equality includes the Context, so two of these events are equal only
     * when their contexts are equal.
     */
    data class TranslationWidget(val context: Context) : SettingsScreenEvent()

    data object ShowSpeechRateDialog : SettingsScreenEvent()

    data object DismissSpeechRateDialog : SettingsScreenEvent()

    data class ChangeSpeechRate(val speechRate: SpeechRate) : SettingsScreenEvent()


    data object ContactUs : SettingsScreenEvent()

    data object RateUs : SettingsScreenEvent()

    data object ShareApp : SettingsScreenEvent()

    data object PrivacyPolicy : SettingsScreenEvent()

    data object Offline : SettingsScreenEvent()

    data object ChangeLanguage : SettingsScreenEvent()

    data object OnAppLanguageChanged : SettingsScreenEvent()

    data object OpenPremium : SettingsScreenEvent()

    data object BackPressed : SettingsScreenEvent()

}
