/*
 * Wraps one private SharedPreferences file with typed getters and setters for app flags, counters,
 * timestamps and a JSON-encoded language list. Each property returns a default when its key is
 * absent and writes through apply, so a later read in the same process sees the new value while
 * the disk write finishes in the background. A few members do more than store: checkNeedShowSale
 * and getWidgetInstructionWasShowed write while reading, and freeCameraUsage keys its counter by
 * the current date. All keys live in the companion object, and two properties share one base key
 * string.
 */
package com.brinotix.translator.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Every instance opens the same named file, and the context is used only to open it.
 */
class LocalPreferences(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Despite its name this is a setter; offlineAnimationTutorialWasShowed reads the flag back and
     * returns false until it is first written.
     */
    fun isOfflineAnimationTutorialShowed(isAnimValue: Boolean) {
        preferences.edit {
            putBoolean(PREF_KEY_ANIMATION_VALUE, isAnimValue)
        }
    }

    fun offlineAnimationTutorialWasShowed(): Boolean {
        return preferences.getBoolean(PREF_KEY_ANIMATION_VALUE, false)
    }

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, def: Int): Int {
        return preferences.getInt(key, def)
    }

    /**
     * Unlike the two-argument overload, a missing key yields 1 here rather than a caller-chosen
     * default.
     */
    fun getInt(key: String): Int {
        return preferences.getInt(key, 1)
    }

    val listLanguageSTT: ArrayList<String>?
        get() = preferences.getString(KEY_LANGUAGE_LIST_STT, "").toString().run {
            // A missing key reads as the empty string, which maps to null without calling Gson.
            if (this == "") null
            else {
                val gson = Gson()
                val type: Type = object : TypeToken<ArrayList<String>>() {}.type
                // The TypeToken keeps the element type, so Gson builds an ArrayList of strings;
                // the text null, stored for a null list, also parses back to null.
                gson.fromJson(this, type)
            }
        }

    fun setListLanguageSTT(list: ArrayList<String>?) {
        // A null list is not removed; Gson writes it as the JSON text null, so the getter still
        // returns null for it.
        Gson().toJson(list).let { preferences.edit().putString(KEY_LANGUAGE_LIST_STT, it).apply() }
    }

    // Stored per day: the key ends with the current date
    var freeCameraUsage: Int
        get() {
            // The key ends with the date in dd_MM_yyyy form in the default locale, so each new day
            // starts at 0 because that day's key is not yet set; the getter and the setter must
            // build the key the same way.
            val simpleDateFormat = SimpleDateFormat("dd_MM_yyyy", Locale.getDefault())
            val key = "$KEY_FREE_CAMERA_USAGE${simpleDateFormat.format(Date())}"
            return preferences.getInt(key, 0)
        }
        set(value) {
            // The date is taken again here, so a set made after midnight goes to the new day's
            // key, not to the one that was read before.
            val simpleDateFormat = SimpleDateFormat("dd_MM_yyyy", Locale.getDefault())
            val key = "$KEY_FREE_CAMERA_USAGE${simpleDateFormat.format(Date())}"
            preferences.edit { putInt(key, value).apply() }
        }


    /**
     * Reads true until something stores false.
     */
    var isFirstLaunchTranslator: Boolean
        get() = preferences.getBoolean(KEY_FIRST_LAUNCH_TRANSLATOR, true)
        set(value) {
            preferences.edit().putBoolean(KEY_FIRST_LAUNCH_TRANSLATOR, value).apply()
        }


    var isDialogAiShow: Boolean
        get() = preferences.getBoolean(KEY_DIALOG_AI_SHOW, false)
        set(value) {
            preferences.edit().putBoolean(KEY_DIALOG_AI_SHOW, value).apply()
        }

    var countTranslate: Int
        get() = preferences.getInt(KEY_COUNT_TRANSLATE, 0)
        set(value) {
            preferences.edit().putInt(KEY_COUNT_TRANSLATE, value).apply()
        }

    /**
     * Uses the bare KEY_FREE_CAMERA_USAGE string, which freeCameraUsage only uses as a prefix
     * before a date, so the two never share an entry; a missing value reads as 1.
     */
    var translateCounter: Int
        get() = preferences.getInt(KEY_TRANSLATE_COUNTER, 1)
        set(value) {
            preferences.edit { putInt(KEY_TRANSLATE_COUNTER, value).apply() }
        }

    fun checkNeedShowSale(): Boolean {
        // Counts calls, not shows: each call stores counter + 1 and returns true when the old
        // count is a multiple of 3, so with stored values 0, 1, 2, 3 the calls return true, false,
        // false, true.
        val counter = preferences.getInt(SALE_DIALOG, 0)
        preferences.edit { putInt(SALE_DIALOG, counter + 1) }
        return counter % 3 == 0
    }

    var lastDialogSaleShowedTimestamp: Long
        get() {
            val calendar = Calendar.getInstance()
            // When nothing is stored the default is the current time, so the time since the last
            // sale dialog reads as zero until a value is saved.
            return preferences.getLong(KEY_IS_SALE_DIALOG_SHOWING, calendar.time.time)
        }
        set(lastDialogSaleShowedTimestamp) {
            preferences.edit {
                putLong(KEY_IS_SALE_DIALOG_SHOWING, lastDialogSaleShowedTimestamp).apply()
            }
        }

    var lastSaleHalloweenDialogShowedTimestamp: Long
        get() {
            val calendar = Calendar.getInstance()
            // Same rule of the current time as default, under its own key, so this timestamp is
            // tracked apart from the one above.
            return preferences.getLong(
                KEY_IS_HALLOWEEN_SALE_DIALOG_SHOWING,
                calendar.time.time
            )
        }
        set(lastDialogSaleShowedTimestamp) {
            preferences.edit {
                putLong(KEY_IS_HALLOWEEN_SALE_DIALOG_SHOWING, lastDialogSaleShowedTimestamp).apply()
            }
        }

    var isOfflineMode: Boolean
        get() {
            return preferences.getBoolean(KEY_IS_OFFLINE_MODE, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(KEY_IS_OFFLINE_MODE, value).apply()
            }
        }

    var launchCount: Int
        get() = preferences.getInt(KEY_APP_LAUNCH_COUNT, 0)
        set(value) = preferences.edit { putInt(KEY_APP_LAUNCH_COUNT, value).apply() }

    var rateDialog: Long
        get() = preferences.getLong(KEY_RATE_DIALOG, 0L)
        set(value) {
            preferences.edit { putLong(KEY_RATE_DIALOG, value).apply() }
        }

    /**
     * Auto speak is on until it is turned off.
     */
    var isAutoSpeak: Boolean
        get() = preferences.getBoolean(KEY_IS_AUTO_SPEAK, true)
        set(value) {
            preferences.edit { putBoolean(KEY_IS_AUTO_SPEAK, value).apply() }
        }

    var cameraTranslateDialogSession: Int
        get() {
            // Reads CAMERA_TRANSLATE_DEFAULT_VALUE, which is 0, when no session count is stored.
            return preferences.getInt(KEY_CAMERA_AVALIABLE_SESSION, CAMERA_TRANSLATE_DEFAULT_VALUE)
        }
        set(value) {
            preferences.edit {
                putInt(KEY_CAMERA_AVALIABLE_SESSION, value).apply()
            }
        }

    var lastTimeCameraTranslateIsAvaliableMillis: Long
        get() {
            // Reads 0, the Unix epoch in milliseconds, when never set.
            return preferences.getLong(KEI_IS_CAMERA_TRANSLATE_AVALIABLE, 0)
        }
        set(value) {
            preferences.edit {
                putLong(KEI_IS_CAMERA_TRANSLATE_AVALIABLE, value).apply()
            }
        }

    var speechRateHintWasShowed: Boolean
        get() {
            return preferences.getBoolean(KEY_IS_SPEECH_RATE_HINT_WAS_SHOWED, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(KEY_IS_SPEECH_RATE_HINT_WAS_SHOWED, value).apply()
            }
        }

    var isOnboardingShowed: Boolean
        get() {
            return preferences.getBoolean(KEY_IS_ONBOARDING_SHOWED, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(KEY_IS_ONBOARDING_SHOWED, value).apply()
            }
        }

    var isRateTranslationWasShowed: Boolean
        get() {
            return preferences.getBoolean(KEY_IS_RATE_TRANSLATING_SHOWED, false)
        }
        set(value) {
            preferences.edit {
                putBoolean(KEY_IS_RATE_TRANSLATING_SHOWED, value).apply()
            }
        }

    // Reading the flag marks the instruction as shown for later calls
    fun getWidgetInstructionWasShowed(): Boolean {
        // First call: reads false, stores true and returns false; every later call returns true.
        val isShowed = preferences.getBoolean(KEY_WIDGET_INSTRUCTION_WAS_SHOWED, false)
        if (!isShowed) {
            setWidgetInstructionWasShowed(true)
        }
        return isShowed
    }

    /**
     * Private, so the flag changes only through the read in getWidgetInstructionWasShowed.
     */
    private fun setWidgetInstructionWasShowed(value: Boolean) {
        preferences.edit {
            putBoolean(KEY_WIDGET_INSTRUCTION_WAS_SHOWED, value).apply()
        }
    }

    /**
     * These strings are the persisted keys, so changing a value here leaves data stored under the
     * old key unread.
     */
    companion object {
        private const val KEY_IS_OFFLINE_MODE = "KEY_IS_OFFLINE_MODE"
        private const val PREFERENCES_NAME = "app_preferences"
        private const val PREF_KEY_ANIMATION_VALUE = "PREF_KEY_ANIMATION_VALUE"
        private const val KEY_FIRST_LAUNCH_TRANSLATOR = "KEY_FIRST_LAUNCH_TRANSLATOR"
        private const val KEY_LANGUAGE_LIST_STT = "KEY_LANGUAGE_LIST_STT"
        private const val KEY_IS_SALE_DIALOG_SHOWING = "KEY_IS_SALE_DIALOG_SHOWING"
        private const val KEY_IS_HALLOWEEN_SALE_DIALOG_SHOWING = "KEY_IS_HALLOWEEN_SALE_DIALOG_SHOWING"

        private const val KEY_DIALOG_AI_SHOW = "KEY_DIALOG_AI_SHOW"
        private const val KEY_COUNT_TRANSLATE = "KEY_COUNT_TRANSLATE"
        private const val KEY_FREE_CAMERA_USAGE = "KEY_FREE_CAMERA_USAGE"
        private const val SALE_DIALOG = "SALE_DIALOG_SHOW_COUNT"
        private const val KEY_RATE_DIALOG = "DIALOG_RATE"
        private const val KEY_APP_LAUNCH_COUNT = "KEY_APP_LAUNCH_COUNT"
        private const val KEY_IS_AUTO_SPEAK = "KEY_IS_AUTO_SPEAK"
        private const val KEY_CAMERA_AVALIABLE_SESSION = "KEY_CAMERA_AVALIABLE_SESSION"
        private const val CAMERA_TRANSLATE_DEFAULT_VALUE = 0
        /**
         * Aliases KEY_FREE_CAMERA_USAGE instead of having its own string; see translateCounter.
         */
        private const val KEY_TRANSLATE_COUNTER = KEY_FREE_CAMERA_USAGE
        private const val KEY_IS_SPEECH_RATE_HINT_WAS_SHOWED = "KEY_IS_SPEECH_RATE_HINT_WAS_SHOWED"
        private const val KEY_IS_ONBOARDING_SHOWED = "KEY_IS_ONBOARDING_SHOWED"
        private const val KEI_IS_CAMERA_TRANSLATE_AVALIABLE = "KEI_IS_CAMERA_TRANSLATE_AVALIABLE"
        private const val KEY_WIDGET_INSTRUCTION_WAS_SHOWED = "KEY_WIDGET_INSTRUCTION_WAS_SHOWED"
        private const val KEY_IS_RATE_TRANSLATING_SHOWED = "KEY_IS_RATE_TRANSLATING_SHOWED"

        const val CAMERA_TRANSLATE_SHOW_ONE_TIME_IN_SESSIONS = 5
    }
}
