package com.brinotix.translator.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.view.ContextThemeWrapper
import com.brinotix.translator.R
import com.brinotix.translator.utils.localization.LocalizationPreferences
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.brinotix.translator.utils.other.theme.Theme
import java.util.Locale

object TranslatorContextWrapper {

    /**
     * Wraps a base context with locale and theme preferences.
     *
     * @param context The base context to wrap.
     * @return The wrapped context with updated locale and theme settings.
     */
    fun wrap(context: Context): Context {
        // Obtain user preference manager for localization.
        val localizationPreferences = LocalizationPreferences(context)
        // Obtain theme processor to retrieve user theme.
        val themeProcessor = AppThemeProcessor(context)
        // Apply localization and theme wrappers to the base context.
        return getNightModeContext(
            context.getLocalizationContext(localizationPreferences.appLanguageCode),
            themeProcessor.appTheme
        )
    }

    /**
     * Returns a context wrapped with the specified locale code.
     *
     * @param languageCode The language code to use for localization.
     * @return The context configured with the specified locale.
     */
    private fun Context.getLocalizationContext(languageCode: String): Context {
        val locale = Locale.forLanguageTag(languageCode)
        // This changes the process-wide default locale, so every later Locale.getDefault() call,
        // such as SimpleDateFormat in StorageHelper, follows the app language.
        Locale.setDefault(locale)

        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale) // Ensures RTL/LTR support

        // Returns a new context; the caller's context is left as it was.
        return createConfigurationContext(configuration)
    }

    /**
     * Returns a context configured for the given [theme] (LIGHT, DARK or SYSTEM).
     *
     * @param context The context to wrap.
     * @param theme The theme to set (e.g., LIGHT, DARK, or SYSTEM).
     * @return The context with the specified night mode configuration.
     */
    fun getNightModeContext(context: Context, theme: Theme): Context {
        // The App theme is applied first, so the night-mode context below resolves the App theme's
        // attributes.
        val wrapper = ContextThemeWrapper(context, R.style.Theme_App)

        // A copy is edited so the wrapper's own configuration keeps its uiMode.
        val configuration = Configuration(wrapper.resources.configuration).apply {
            // Only the night bits change. For DARK with uiMode 0x11: 0x20 or (0x11 and 0x30.inv())
            // = 0x21, so the device-type bits 0x01 stay. For SYSTEM the result equals the current
            // uiMode.
            uiMode = when (theme) {
                Theme.LIGHT  -> Configuration.UI_MODE_NIGHT_NO
                Theme.DARK   -> Configuration.UI_MODE_NIGHT_YES
                Theme.SYSTEM -> this.uiMode // Retain the current uiMode for system theme
            } or (this.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) // Retain other bits
        }

        return wrapper.createConfigurationContext(configuration)
    }
}
