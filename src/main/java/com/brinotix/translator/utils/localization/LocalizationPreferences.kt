/*
 * Stores the chosen app language code in private shared preferences, and falls back to the
 * device's default language when none is stored.
 */
package com.brinotix.translator.utils.localization

import android.content.Context
import androidx.core.content.edit
import java.util.Locale

class LocalizationPreferences(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * While the value is unset, the result follows later changes to the default locale; the elvis
     * operator also covers a stored null.
     */
    val appLanguageCode: String
        get() = preferences.getString(
            KEY_LANGUAGE_CODE,
            Locale.getDefault().language
        ) ?: Locale.getDefault().language

    fun setAppLanguageCode(value: String) {
        preferences.edit {
            putString(KEY_LANGUAGE_CODE, value).apply()
        }
    }

    companion object {
        /**
         * Renaming either constant leaves values that were saved earlier unreachable.
         */
        private const val PREFERENCES_NAME = "LocalizationPreferences"
        private const val KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE"
    }
}
