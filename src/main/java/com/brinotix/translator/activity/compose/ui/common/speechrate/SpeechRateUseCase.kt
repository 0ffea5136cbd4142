/*
 * Reads and writes the chosen speech rate through UserDataStore by matching the stored float
 * against a fixed list of six rates. selectedSpeechRate maps each stored value to its list entry.
 * select stores a rate's value. selectNext reads the current rate once, steps one place along the
 * list and stores that rate.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

import com.brinotix.translator.R
import com.brinotix.translator.utils.datastore.UserDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SpeechRateUseCase(
    private val userDataStore: UserDataStore,
) {

    /**
     * The lookup uses first, so a stored value that matches no list entry throws
     * NoSuchElementException, and the match compares floats exactly.
     */
    val selectedSpeechRate: Flow<SpeechRate> =
        userDataStore.speechRateFlow.map { speechRateValue ->
            speechRateItems.first { it.value == speechRateValue }
        }

    // Moves to the following rate, wrapping around to the first one after the last.
    suspend fun selectNext() {
        val selectedSpeechRate = selectedSpeechRate.first()
        // Example: from FAST at index 3, (3 + 1) rem 6 = 4 gives VERY_FAST; from SUPER_FAST at
        // index 5, 6 rem 6 = 0 gives SLOW.
        val nextSpeechRate = SpeechRateUseCase.speechRateItems[
            (SpeechRateUseCase.speechRateItems.indexOf(selectedSpeechRate) + 1)
                .rem(SpeechRateUseCase.speechRateItems.size)
        ]
        select(nextSpeechRate)
    }

    suspend fun select(speechRate: SpeechRate) {
        userDataStore.setSpeechRate(speechRate.value)
    }

    companion object {

        val speechRateItems = listOf(
            SpeechRate(
                id = SpeechRate.ID.SLOW,
                value = 0.5f,
                title = R.string.slow,
            ),
            SpeechRate(
                id = SpeechRate.ID.STANDARD,
                value = 1.0f,
                title = R.string.standard,
            ),
            SpeechRate(
                id = SpeechRate.ID.SLIGHTLY_FASTER,
                value = 1.2f,
                title = R.string.slightly_faster,
            ),
            SpeechRate(
                id = SpeechRate.ID.FAST,
                value = 1.5f,
                title = R.string.fast,
            ),
            SpeechRate(
                id = SpeechRate.ID.VERY_FAST,
                value = 1.7f,
                title = R.string.very_fast,
            ),
            SpeechRate(
                id = SpeechRate.ID.SUPER_FAST,
                value = 2.0f,
                title = R.string.super_fast,
            )
        )

        /**
         * STANDARD, with value 1.0, is the default, and first throws if no item has that id.
         */
        val defaultSpeechRate = SpeechRateUseCase.speechRateItems.first {
            it.id == SpeechRate.ID.STANDARD
        }
    }
}
