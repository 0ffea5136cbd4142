/*
 * Keeps three things in step: the saved Theme, a StateFlow that observers watch, and AppCompat's
 * default night mode. setTheme is the write path: it publishes the theme to the flow, saves it,
 * then calls updateTheme to apply it. updateTheme can also run alone to apply the saved choice.
 * isDarkTheme and changeThemeAuto resolve SYSTEM by reading the night bits of the context's
 * current configuration.
 */
package com.brinotix.translator.utils.other.theme

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.brinotix.translator.utils.other.theme.Theme.DARK
import com.brinotix.translator.utils.other.theme.Theme.LIGHT
import com.brinotix.translator.utils.other.theme.Theme.SYSTEM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppThemeProcessor(private val context: Context) {

    /**
     * Although lazy, this is created during construction, because the flow below is seeded from
     * it.
     */
    private val appThemePreferences: AppThemePreferences by lazy { AppThemePreferences(context) }
    private val _appThemeStateFlow = MutableStateFlow(appThemePreferences.appTheme)
    val appThemeFlow: Flow<Theme> = _appThemeStateFlow
    /**
     * Read-only view of the same flow. StateFlow emits only when the new theme differs from the
     * current one.
     */
    val appThemeStateFlow: StateFlow<Theme> = _appThemeStateFlow.asStateFlow()

    val appTheme: Theme
        get() = appThemePreferences.appTheme

    fun updateTheme() {
        val appTheme = appThemePreferences.appTheme

        // SYSTEM follows the device night mode, so later system changes are picked up.
        when (appTheme) {
            LIGHT -> setLightTheme()
            DARK -> setDarkTheme()
            SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    fun setTheme(theme: Theme) {
        _appThemeStateFlow.value = theme
        appThemePreferences.appTheme = theme
        updateTheme()
    }

    /**
     * Switches to the opposite of what is shown now. Under SYSTEM on a dark device it saves LIGHT,
     * so afterwards an explicit theme is stored rather than SYSTEM.
     */
    fun changeThemeAuto() {
        val autoTheme = when (appThemePreferences.appTheme) {
            LIGHT -> DARK
            DARK -> LIGHT
            SYSTEM -> when (getSystemTheme()) {
                LIGHT -> DARK
                DARK -> LIGHT
                else -> SYSTEM
            }
        }
        setTheme(autoTheme)
    }

    fun isDarkTheme(): Boolean = when (appThemePreferences.appTheme) {
        LIGHT -> false
        DARK -> true
        SYSTEM -> getSystemTheme() == DARK
    }

    private fun setLightTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    private fun setDarkTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun getSystemTheme(): Theme {
        // Masks uiMode down to its night bits. For example, UI_MODE_NIGHT_YES gives DARK, while
        // NIGHT_NO or NIGHT_UNDEFINED both give LIGHT.
        return if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            DARK
        } else {
            LIGHT
        }
    }
}
