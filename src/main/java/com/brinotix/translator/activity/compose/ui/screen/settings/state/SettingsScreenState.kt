/*
 * Holds the settings screen's flags and turns them into the ordered list of rows the screen shows.
 * Each toggle row reads its on state from the matching flag, so copying the state with one flag
 * flipped gives a list with that row flipped. settingsItems is a getter outside the constructor,
 * so it plays no part in equals or copy. Premium status is read from MyApplication on each access,
 * so two equal states can still produce different lists.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings.state

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.screen.settings.SettingsMenuItem
import com.brinotix.translator.share.MyApplication

/**
 * The two dialog flags are not read by settingsItems and do not change the rows.
 */
data class SettingsScreenState(
    val isTranslationWidgetOn: Boolean = false,
    val isAutoSpeak : Boolean = false,
    val isDarkMode : Boolean = false,
    val isShowSpeechDialog: Boolean = false,
    val isShowAppLanguageBottomSheet : Boolean = false
) {
    // Rebuilt on every access so the premium entry follows the current premium status
    val settingsItems: List<SettingsMenuItem>
        get() = buildList {
            // Premium users get ten rows; everyone else gets eleven, with the premium box first.
            if (!MyApplication.isPremiumUser()) {
                add(SettingsMenuItem.premiumBoxItem)
            }
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.DARK_MODE,
                icon = R.drawable.ic_darc_mode,
                title = R.string.dark_mode_1,
                switchAble = true,
                isOn = isDarkMode
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.TRANSLATION_WIDGET,
                icon = R.drawable.ic_translation_settings,
                title = R.string.trans_widget,
                switchAble = true,
                isOn = isTranslationWidgetOn
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.AUTO_SPEAK,
                icon = R.drawable.ic_microphone_settings,
                title = R.string.auto_nspeak,
                switchAble = true,
                isOn = isAutoSpeak
            ))
            // The voice rate row is a shared instance that takes no flag from this state, unlike
            // the three toggles above it.
            add(SettingsMenuItem.voiceRateItem)
            // Every row from here on is built with switchAble false and no isOn argument, so isOn
            // keeps its default.
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.OFFLINE,
                icon = R.drawable.ic_offline_translate_menu,
                title = R.string.offline_translate,
                switchAble = false
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.CHANGE_LANGUAGE,
                icon = R.drawable.ic_change_language,
                title = R.string.change_app_language,
                switchAble = false
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.CONTACT_US,
                icon = R.drawable.ic_contact_us,
                title = R.string.contact_us,
                switchAble = false
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.RATE_US,
                icon = R.drawable.ic_rate_settings,
                title = R.string.rate_us_settings,
                switchAble = false
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.SHARE_APP,
                icon = R.drawable.ic_share_app,
                title = R.string.share_app,
                switchAble = false
            ))
            add(SettingsMenuItem(
                id = SettingsMenuItem.ID.PRIVACY_POLICY,
                icon = R.drawable.ic_privacy_p,
                title = R.string.privacy_policy,
                switchAble = false
            ))
        }
}
