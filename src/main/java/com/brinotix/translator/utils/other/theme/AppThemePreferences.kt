/*
 * Saves the chosen Theme by its enum name in a private SharedPreferences file. It reads the name
 * back through appTheme and falls back to SYSTEM when nothing is stored.
 */
package com.brinotix.translator.utils.other.theme

import android.content.Context
import androidx.core.content.edit

class AppThemePreferences(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var appTheme: Theme
        get() {
            val appThemeName = preferences.getString(KEY_APP_THEME, DEFAULT_THEME.name)
            return Theme.valueOf(appThemeName ?: DEFAULT_THEME.name)
        }
        set(value) {
            // The value is stored as the enum constant's name, so renaming a Theme constant stops
            // earlier saved values from matching.
            preferences.edit { putString(KEY_APP_THEME, value.name).apply() }
        }

    companion object {
        private const val PREFERENCES_NAME = "AppThemePreferences"
        private const val KEY_APP_THEME = "KEY_APP_THEME"
        val DEFAULT_THEME = Theme.SYSTEM
    }
}
