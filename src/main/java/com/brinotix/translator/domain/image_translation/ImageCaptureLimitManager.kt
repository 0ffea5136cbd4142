/*
 * Enforces a daily capture limit, storing the count and last reset time in private
 * SharedPreferences. Both public methods first zero the count when the stored reset time falls on
 * another calendar day; canCapture checks the limit and registerCapture adds one.
 */
package com.brinotix.translator.domain.image_translation

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageCaptureLimitManager(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun canCapture(): Boolean {
        resetLimitIfNeeded()
        // With MAX_CAPTURES_PER_DAY at 3, counts 0 to 2 allow a capture and a count of 3 blocks it
        // until the day changes.
        return getCaptureCount() < MAX_CAPTURES_PER_DAY
    }

    fun registerCapture() {
        resetLimitIfNeeded()
        val currentCount = getCaptureCount()
        sharedPreferences.edit().putInt(KEY_CAPTURE_COUNT, currentCount + 1).apply()
    }

    private fun getCaptureCount(): Int {
        return sharedPreferences.getInt(KEY_CAPTURE_COUNT, 0)
    }

    private fun resetLimitIfNeeded() {
        // A missing key reads as 0, which falls on another day, so the first call stores a zero
        // count and the current time.
        val lastResetTime = sharedPreferences.getLong(KEY_LAST_RESET_TIME, 0)
        val currentTime = System.currentTimeMillis()

        if (!isSameDay(lastResetTime, currentTime)) {
            sharedPreferences.edit()
                .putInt(KEY_CAPTURE_COUNT, 0)
                .putLong(KEY_LAST_RESET_TIME, currentTime)
                .apply()
        }
    }

    private fun isSameDay(time1: Long, time2: Long): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        return format.format(Date(time1)) == format.format(Date(time2))
    }

    companion object {
        private const val PREFS_NAME = "image_capture_prefs"
        private const val KEY_CAPTURE_COUNT = "capture_count"
        private const val KEY_LAST_RESET_TIME = "last_reset_time"
        private const val MAX_CAPTURES_PER_DAY = 3
    }
}
