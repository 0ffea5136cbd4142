/*
 * Turns one lazy-list index into a settings row and connects its clicks to the screen's event
 * callback. The item at that index is looked up in items, and its ID picks the composable.
 * PREMIUM_BOX and VOICE_RATE each get a fixed click event. Every other row goes to MenuItem with a
 * handler that maps the clicked ID to the matching SettingsScreenEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenEvent

class SettingsMenuRow(
    internal val items: List<SettingsMenuItem>,
    internal val onEvent: (SettingsScreenEvent) -> Unit,
    internal val context: Context
) {
    // Renders one settings row; the premium and speech rate entries get their own boxes
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index out of range throws instead of drawing an
        // empty row.
        val item = items[index]
        when (item.id) {
            SettingsMenuItem.ID.PREMIUM_BOX -> {
                // Because remember is keyed on onEvent, the same click lambda survives
                // recompositions and is rebuilt only when the callback changes.
                val onClick = remember(onEvent) {
                    { onEvent(SettingsScreenEvent.OpenPremium) }
                }
                PremiumBox(onClick)
            }
            SettingsMenuItem.ID.VOICE_RATE -> {
                val onClick = remember(onEvent) {
                    { onEvent(SettingsScreenEvent.ShowSpeechRateDialog) }
                }
                SpeechRateBox(onClick)
            }
            else -> {
                // Also keyed on context, because the TranslationWidget event captures it. The
                // handler takes the ID as a parameter, and PREMIUM_BOX or VOICE_RATE would fall to
                // the no-op branch.
                val onClick = remember(onEvent, context) {
                    { id: SettingsMenuItem.ID ->
                        when (id) {
                            SettingsMenuItem.ID.TRANSLATION_WIDGET -> onEvent(SettingsScreenEvent.TranslationWidget(context))
                            SettingsMenuItem.ID.AUTO_SPEAK -> onEvent(SettingsScreenEvent.AutoSpeak)
                            SettingsMenuItem.ID.OFFLINE -> onEvent(SettingsScreenEvent.Offline)
                            SettingsMenuItem.ID.DARK_MODE -> onEvent(SettingsScreenEvent.DarkMode)
                            SettingsMenuItem.ID.CHANGE_LANGUAGE -> onEvent(SettingsScreenEvent.ChangeLanguage)
                            SettingsMenuItem.ID.CONTACT_US -> onEvent(SettingsScreenEvent.ContactUs)
                            SettingsMenuItem.ID.RATE_US -> onEvent(SettingsScreenEvent.RateUs)
                            SettingsMenuItem.ID.SHARE_APP -> onEvent(SettingsScreenEvent.ShareApp)
                            SettingsMenuItem.ID.PRIVACY_POLICY -> onEvent(SettingsScreenEvent.PrivacyPolicy)
                            else -> Unit
                        }
                    }
                }
                MenuItem(item, onClick)
            }
        }
    }
}
