/*
 * Drives the settings screen by keeping one immutable state snapshot in a state flow. The snapshot
 * starts from the stored auto-speak flag, and two coroutines started at construction keep its
 * dark-mode and widget flags in step with the theme flow and the stored settings row. UI actions
 * arrive as events through one dispatcher, which either rewrites the snapshot, persists a
 * preference, or hands work to a use case in the view model scope.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.TranslationSettingsDB
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRate
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateUseCase
import com.brinotix.translator.domain.widget.SwitchTranslateWidgetStateUseCase
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.billing.BillingUseCase
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.brinotix.translator.utils.other.theme.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class SettingsScreenViewModel(
    database: AppDatabase,
    private val appThemeProcessor: AppThemeProcessor,
    private val localPreferences: LocalPreferences,
    private val speechRateUseCase: SpeechRateUseCase,
    private val switchTranslateWidgetStateUseCase: SwitchTranslateWidgetStateUseCase,
) : ViewModel() {

    val billingUseCase = BillingUseCase(database, viewModelScope)
    private val settingsDao = database.settingsDao()

    /**
     * Only auto-speak is read at construction; the other fields keep their defaults until the
     * collectors below emit.
     */
    private val initialState = SettingsScreenState(
        isAutoSpeak = localPreferences.isAutoSpeak,
    )

    private val _uiState = MutableStateFlow(initialState)
    val uiState = _uiState.asStateFlow()

    init {
        // Each collector gets its own child launch so both run at once; in a single coroutine the
        // first collect would hold back the second until its flow completed.
        viewModelScope.launch {
            launch {
                appThemeProcessor.appThemeFlow.collect { theme ->
                    _uiState.update {
                        it.copy(
                            isDarkMode = when (theme) {
                                Theme.LIGHT -> false
                                Theme.DARK -> true
                                // For SYSTEM the flag is taken from the processor on each theme
                                // emission rather than fixed.
                                Theme.SYSTEM -> appThemeProcessor.isDarkTheme()
                            }
                        )
                    }
                }
            }

            launch {
                settingsDao.getSettingsFlow()
                    // Fall back to default settings when none are stored yet
                    .map { settings -> settings ?: TranslationSettingsDB() }
                    .collect { settings ->
                        _uiState.update {
                            it.copy(isTranslationWidgetOn = settings.translateWidgetIsRunning)
                        }
                    }
            }
        }
    }

    /**
     * The branches for ContactUs, Offline, OpenPremium, PrivacyPolicy, RateUs, ShareApp,
     * OnAppLanguageChanged and BackPressed are empty, so those events change nothing here.
     */
    fun handleEvent(settingsScreenEvent: SettingsScreenEvent) {
        when (settingsScreenEvent) {
            SettingsScreenEvent.AutoSpeak -> {
                toggleAutoSpeak()
            }

            SettingsScreenEvent.ChangeLanguage -> {
                changeAppLanguageBottomSheetState()
            }

            SettingsScreenEvent.ContactUs -> {}
            SettingsScreenEvent.DarkMode -> {
                toggleTheme()
            }

            SettingsScreenEvent.Offline -> {}
            SettingsScreenEvent.OpenPremium -> {}
            SettingsScreenEvent.PrivacyPolicy -> {}
            SettingsScreenEvent.RateUs -> {}
            SettingsScreenEvent.ShareApp -> {}
            is SettingsScreenEvent.TranslationWidget -> {
                launchTranslateWidgetService(settingsScreenEvent.context)
            }

            is SettingsScreenEvent.ChangeSpeechRate -> {
                changeSpeechRate(settingsScreenEvent.speechRate)
            }

            SettingsScreenEvent.DismissSpeechRateDialog -> {
                dismissSpeechRateDialog()
            }

            SettingsScreenEvent.ShowSpeechRateDialog -> {
                showSpeechRateDialog()
            }

            SettingsScreenEvent.OnAppLanguageChanged -> {}
            SettingsScreenEvent.BackPressed -> {}
        }
    }

    private fun launchTranslateWidgetService(context: Context) {
        // Runs on the IO dispatcher, and the callback only logs the resulting widget state as an
        // analytics event. This method never writes isTranslationWidgetOn; that field changes only
        // through the settings flow collector.
        viewModelScope.launch(Dispatchers.IO) {
            switchTranslateWidgetStateUseCase.launch(context) { state ->
                when (state) {
                    SwitchTranslateWidgetStateUseCase.WidgetState.ON -> {
                        sendFirebaseEvent("menu_widget_on")
                    }

                    SwitchTranslateWidgetStateUseCase.WidgetState.OFF -> {
                        sendFirebaseEvent("menu_widget_off")
                    }
                }
            }
        }
    }

    private fun toggleTheme() {
        // The dark-mode flag is not set here; it follows when appThemeFlow emits the new theme.
        appThemeProcessor.changeThemeAuto()
    }

    private fun toggleAutoSpeak() {
        // The preference write sits inside update, whose lambda may rerun if the state changed
        // concurrently, so the value stored is the one from the final attempt. For example, a
        // false flag becomes true in both the preference and the state.
        _uiState.update {
            val newValue = !it.isAutoSpeak
            localPreferences.isAutoSpeak = newValue
            it.copy(isAutoSpeak = newValue)
        }
    }

    private fun showSpeechRateDialog() {
        _uiState.update {
            it.copy(isShowSpeechDialog = true)
        }
    }

    private fun dismissSpeechRateDialog() {
        _uiState.update {
            it.copy(isShowSpeechDialog = false)
        }
    }

    private fun changeSpeechRate(speechRate: SpeechRate) {
        // The chosen rate is passed only to the use case and is not kept in uiState.
        viewModelScope.launch {
            speechRateUseCase.select(speechRate)
        }
    }

    private fun changeAppLanguageBottomSheetState() {
        _uiState.update {
            // This is a toggle, so a second ChangeLanguage event closes the sheet the first one
            // opened.
            it.copy(isShowAppLanguageBottomSheet = !it.isShowAppLanguageBottomSheet)
        }
    }
}
