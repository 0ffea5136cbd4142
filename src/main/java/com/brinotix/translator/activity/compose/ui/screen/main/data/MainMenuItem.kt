/*
 * Models the main menu entries as a closed set: plain menu entries, a widget toggle entry and a
 * single native ad slot. The grid renderer tells them apart by type.
 */
package com.brinotix.translator.activity.compose.ui.screen.main.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.brinotix.translator.R

sealed class MainMenuItem {
    data class WidgetItem(
        val id: ID = ID.WIDGET,
        @DrawableRes
        val iconRes: Int,
        val isEnabled: Boolean,
    ) : MainMenuItem() {
        /**
         * The title names the action that flips the state: an enabled widget shows the deactivate
         * string, and a disabled one shows the activate string.
         */
        val titleByState: Int
            @StringRes
            get() = if (isEnabled) {
                R.string.deactivate_widget_translator
            } else {
                R.string.activate_widget_translator
            }

        /**
         * Short status label that matches isEnabled: on or off.
         */
        val stateReadable: Int
            @StringRes
            get() = if (isEnabled) {
                R.string.on
            } else {
                R.string.off
            }
    }

    /**
     * Single shared instance, so every ad slot in a list is the same object and compares equal.
     */
    data object NativeAd : MainMenuItem()

    data class MenuItem(
        val id: ID,
        @DrawableRes
        val iconRes: Int,
        @DrawableRes
        val bigIconRes: Int = 0,
        @StringRes
        val labelRes: Int,

        val needsPro: Boolean = false,
        val isAdsButton: Boolean = false,
    ) : MainMenuItem()

    /**
     * Identifies each menu action; WIDGET is the default id for widget entries.
     */
    enum class ID {
        VOICE_AND_TEXT,
        CAMERA_TRANSLATE,
        DOCUMENT_TRANSLATOR,
        WIDGET,
        VIRTUAL_ASSISTANT,
        OBJECT_TRANSLATE,
        PHRASE_BOOK,
        LIVE_CHAT
    }
}
