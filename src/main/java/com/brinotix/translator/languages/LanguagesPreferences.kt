/*
 * Keeps a set of language code strings in a private SharedPreferences file under one key. Each
 * change reads the stored set, edits a mutable copy and writes the whole set back through
 * setDownloadingLanguages, so callers never touch the stored set itself.
 */
package com.brinotix.translator.languages

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class LanguagesPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getDownloadingLanguages(): Set<String> {
        return preferences.getStringSet(KEY_DOWNLOADING_LANGUAGES, emptySet()) ?: emptySet()
    }

    private fun setDownloadingLanguages(value: Set<String>) {
        preferences.edit {
            putStringSet(KEY_DOWNLOADING_LANGUAGES, value)
        }
    }

    fun addDownloadingLanguage(languageCode: String) {
        // Copied into a mutable set because the set SharedPreferences returns must not be modified
        // in place.
        val set = getDownloadingLanguages().toMutableSet()
        if (set.contains(languageCode)) {
            set.removeAll { it == languageCode }
        }
        set.add(languageCode)
        setDownloadingLanguages(set)
    }

    fun deleteDownloadingLanguage(languageCode: String) {
        val set = getDownloadingLanguages().toMutableSet()
        set.removeAll { it == languageCode }
        setDownloadingLanguages(set)
    }

    fun clearDownloadingLanguages() {
        setDownloadingLanguages(emptySet())
    }

    companion object {
        private const val PREFERENCES_NAME = "OfflineLanguagesPreferences"
        private const val KEY_DOWNLOADING_LANGUAGES = "KEY_DOWNLOADING_LANGUAGES"
    }
}
