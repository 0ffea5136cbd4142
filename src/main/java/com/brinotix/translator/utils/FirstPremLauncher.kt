/*
 * Tracks a one-day window that starts the first time the remaining time is asked for, storing that
 * start in default shared preferences under "firstL" so it survives restarts. isFirsLPrem and
 * getFlow both go through getTimeLeft, which loads and caches the start in firstLTime. getFlow
 * turns the remaining milliseconds into zero-padded hours, minutes and seconds every second.
 */
package com.brinotix.translator.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FirstPremLauncher(val context: Context) {

    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    var firstLTime: Long = 0

    /**
     * True while more than two seconds of the day remain.
     */
    fun isFirsLPrem() = getTimeLeft()>2000L

    private fun getTimeLeft() : Long {
        // 0 means not loaded yet, so preferences are read only until a start time is known.
        firstLTime = if (firstLTime==0L) pref.getLong("firstL",0L) else firstLTime

        if (firstLTime==0L) {
            firstLTime = System.currentTimeMillis()
            pref.edit().putLong("firstL",firstLTime).apply()
        }

        val oneDayMilis = TimeUnit.DAYS.toMillis(1)
        val fullTime = firstLTime + oneDayMilis
        // Goes negative once the day has passed.
        val timeLeft = fullTime - System.currentTimeMillis()
        return timeLeft
    }

    // Emits the remaining time once per second as hours, minutes and seconds
    fun getFlow() : Flow<TimeLeft> {
        return flow {
            // The first value comes after one second, and the loop runs until the collector
            // cancels.
            delay(1000)
            while (true) {
                val time = getTimeLeft()

                val hours = TimeUnit.MILLISECONDS.toHours(time)
                // Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3600 - 120 =
                // 5 seconds, emitted as 01, 02, 05.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(time) - hours * 60
                val seconds = TimeUnit.MILLISECONDS.toSeconds(time) - hours* 60 * 60 - minutes * 60

                val timeString = TimeLeft(formatNum(hours), formatNum(minutes), formatNum(seconds))

                emit(timeString)
                delay(1000)
            }
        }.flowOn(Dispatchers.Default)
    }

    private fun formatNum(data: Long) : String {
        val string = data.toString()
        // Pads only single characters, so values of ten or more pass through unchanged.
        return if (string.length < 2) "0$string" else string
    }
}
