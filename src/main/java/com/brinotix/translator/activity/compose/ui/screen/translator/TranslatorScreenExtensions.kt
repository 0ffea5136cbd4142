/*
 * Shows the speech rate hint toast only while the stored speechRateHintWasShowed flag is false,
 * setting the flag first so every later call does nothing.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import android.content.Context

import com.brinotix.translator.R
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.ext.showToast

fun showSpeechRateHint(
    context : Context,
    preferences : LocalPreferences,
) {
    if (!preferences.speechRateHintWasShowed) {
        preferences.speechRateHintWasShowed = true
        context.showToast(R.string.speech_rate_hint, 1)
    }
}
