/*
 * Builds AppLanguage entries for the stored app language and for each code in the
 * supported_app_locales array, and saves a chosen language back to LocalizationPreferences.
 * mapLocale turns codes into locales and handles two Chinese codes as special cases.
 */
package com.brinotix.translator.utils.localization

import android.content.Context
import com.brinotix.translator.R
import com.brinotix.translator.flagkit.FlagKit
import com.brinotix.translator.utils.ext.titlecaseFirstChar
import java.util.Locale

class AppLanguageUseCase(
    context: Context,
    private val localizationPreferences: LocalizationPreferences,
) {

    /**
     * The name is in the language's own tongue: "de" gives "Deutsch".
     */
    fun getAppLanguage(): AppLanguage {
        val appLocaleCode = localizationPreferences.appLanguageCode
        val locale = mapLocale(appLocaleCode)
        return AppLanguage(
            appLocaleCode,
            locale.getDisplayLanguage(locale).titlecaseFirstChar(),
            FlagKit.getResource(appLocaleCode)
        )
    }

    /**
     * Each name is written in the current app language, not in its own tongue: with "de" stored,
     * "fr" becomes "Französisch".
     */
    fun getAppLanguages(): List<AppLanguage> {
        val appLocaleCode = localizationPreferences.appLanguageCode
        val locale = mapLocale(appLocaleCode)
        return supportedLanguageCodes.map { languageCode ->
            mapLocale(languageCode).run {
                // The code is the supported code itself, so each Chinese entry keeps its region.
                AppLanguage(
                    languageCode,
                    getDisplayLanguage(locale).titlecaseFirstChar(),
                    FlagKit.getResource(languageCode)
                )
            }
        }
    }

    /**
     * This is read once during construction and is set before any method can run, even though it
     * is declared after them.
     */
    private val supportedLanguageCodes =
        context.resources.getStringArray(R.array.supported_app_locales)

    fun setAppLocale(appLanguage: AppLanguage) =
        localizationPreferences.setAppLanguageCode(appLanguage.code)

    /**
     * Locale("zh-CN") would take the whole string as the language, so both Chinese codes map to
     * the predefined locales.
     */
    private fun mapLocale(languageCode: String) = when (languageCode) {
        "zh-CN" -> Locale.SIMPLIFIED_CHINESE
        "zh-TW" -> Locale.TRADITIONAL_CHINESE
        else -> Locale(languageCode)
    }
}
