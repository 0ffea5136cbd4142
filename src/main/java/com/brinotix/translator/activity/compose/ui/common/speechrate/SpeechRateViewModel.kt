/*
 * Exposes the speech-rate item list as read-only state and keeps each item's selected flag
 * matching the use case's selected rate. Syncing starts as soon as the view model is created.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SpeechRateViewModel(
    speechRateUseCase: SpeechRateUseCase,
) : ViewModel() {
    /**
     * Starts from the use case's shared item list, whose flags stay as given until the selected
     * rate first emits.
     */
    private val _speechRateItems = MutableStateFlow(SpeechRateUseCase.speechRateItems)
    val speechRateItemsState = _speechRateItems.asStateFlow()
    val selectedSpeechRate = speechRateUseCase.selectedSpeechRate

    init {
        viewModelScope.launch {
            // This collection runs until viewModelScope is cancelled when the view model is
            // cleared.
            launch {
                // Keep the selection flag of the items in sync with the selected rate
                speechRateUseCase.selectedSpeechRate.collect { selected ->
                    _speechRateItems.update { current ->
                        current.map { it.copy(isSelected = it.id == selected.id) }
                    }
                }
            }
        }
    }
}
