/*
 * Counts successful translations and suspends while it decides on, shows, or opens rate-us prompts
 * for an activity.
 */
package com.brinotix.translator.utils

import androidx.activity.ComponentActivity

interface RateUsHelper {

    fun initCounter()

    fun successfulTranslate()

    /**
     * Returns a Boolean outcome; the appExit flag defaults to false.
     */
    suspend fun checkRateUsDialogAndShowIfNeed(
        activity: ComponentActivity,
        appExit: Boolean = false
    ): Boolean

    suspend fun showRateUsDialog(
        activity: ComponentActivity,
        showGoogleForm: Boolean = true
    )

    suspend fun openRateUsGoogleForm(activity: ComponentActivity): Boolean

}
