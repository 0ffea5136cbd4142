/*
 * Stores the speech rate in a private SharedPreferences file and mirrors it in a StateFlow, so
 * collectors get the current value at once and each later change.
 */
package com.brinotix.translator.utils.datastore

import android.content.Context
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The user's settings that screens observe, kept in SharedPreferences. */
class UserDataStore(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private val _speechRateFlow = MutableStateFlow(
        preferences.getFloat(KEY_SPEECH_RATE, SpeechRateUseCase.defaultSpeechRate.value)
    )
    val speechRateFlow: Flow<Float> = _speechRateFlow

    suspend fun setSpeechRate(speechRate: Float) {
        preferences.edit().putFloat(KEY_SPEECH_RATE, speechRate).apply()
        // apply writes to disk in the background, but the flow updates at once; an equal value
        // emits nothing.
        _speechRateFlow.value = speechRate
    }

    private companion object {
        const val NAME = "user_data_store"
        const val KEY_SPEECH_RATE = "speech_rate"
    }
}
