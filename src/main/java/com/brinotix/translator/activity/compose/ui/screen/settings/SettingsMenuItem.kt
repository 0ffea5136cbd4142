/*
 * Describes one settings entry: an ID that picks its click behaviour, icon and title values,
 * whether it shows a switch, and its switch state, which is off unless given.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

data class SettingsMenuItem(
    val id: ID,
    val icon: Int,
    val title: Int,
    val switchAble: Boolean,
    val isOn: Boolean = false
) {
    enum class ID {
        PREMIUM_BOX,
        TRANSLATION_WIDGET,
        AUTO_SPEAK,
        VOICE_RATE,
        OFFLINE,
        DARK_MODE,
        CHANGE_LANGUAGE,
        CONTACT_US,
        RATE_US,
        SHARE_APP,
        PRIVACY_POLICY
    }

    companion object {
        /**
         * Prebuilt entries for the two IDs that SettingsMenuRow draws as dedicated boxes, so their
         * icon and title are never read there.
         */
        val premiumBoxItem = SettingsMenuItem(
            id = ID.PREMIUM_BOX,
            icon = 0,
            title = 0,
            switchAble = false
        )

        val voiceRateItem = SettingsMenuItem(
            id = ID.VOICE_RATE,
            icon = 0,
            title = 0,
            switchAble = false
        )
    }
}
