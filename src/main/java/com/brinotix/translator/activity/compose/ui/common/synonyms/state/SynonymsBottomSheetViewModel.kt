/*
 * Holds the synonyms sheet's UI state and turns sheet events into repository fetches and analytics
 * events. The UI sends events through onEvent and observes uiState. A fetch stores its config,
 * then collects the repository's network states on the IO dispatcher and maps each one to the
 * state flags. Only the latest fetch job is kept, so a new fetch or a dismiss cancels the one in
 * progress.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brinotix.core.synonyms.model.NetworkState
import com.brinotix.core.synonyms.repository.SynonymRepository
import com.brinotix.translator.activity.compose.ui.common.synonyms.SynonymsBottomSheetConfig
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SynonymsBottomSheetViewModel(
    private val repository: SynonymRepository
) : ViewModel() {

    /**
     * Every change goes through update, which applies an atomic read-modify-write, so writes from
     * the IO coroutine are not lost.
     */
    private val _uiState = MutableStateFlow(SynonymsBottomSheetState())
    val uiState: StateFlow<SynonymsBottomSheetState> = _uiState

    fun onEvent(event: SynonymsBottomSheetEvent){
        when (event) {
            is SynonymsBottomSheetEvent.Dismiss -> onDismiss()
            is SynonymsBottomSheetEvent.FetchSynonyms -> fetchSynonyms(event.config)
            is SynonymsBottomSheetEvent.Retry -> onRetry()
            is SynonymsBottomSheetEvent.Opened -> onOpened()
        }
    }

    private fun onDismiss(){
        sendFirebaseEvent("tscreen_synonyms_Close")
        onCleared()
    }

    private fun onOpened(){
        sendFirebaseEvent("tscreen_synonyms_ButtonShow")
    }

    private fun onRetry(){
        sendFirebaseEvent("tscreen_synonyms_Load_Retry")
        // Retry reuses the config saved by the last fetch; before any fetch this is the default
        // config.
        fetchSynonyms(_uiState.value.config)
    }

    private fun fetchSynonyms(config: SynonymsBottomSheetConfig){
        // Cancelling the previous job first stops results for an earlier word from overwriting the
        // state for the new one.
        fetchSynonymsJob?.cancel()
        fetchSynonymsJob = viewModelScope.launch(Dispatchers.IO) {
            sendFirebaseEvent("tscreen_synonyms_Load_Start")
            // The config is saved before collecting so that Retry can repeat this request.
            _uiState.update { it.copy(config = config) }
            // cancellable() checks for cancellation on each emission, so a cancelled job stops
            // handling states promptly.
            repository.getSynonyms(
                word = config.word,
                sourceLang = config.sourceLang,
                targetLang = config.targetLang
            ).cancellable()
                .collect { state ->
                    when(state) {
                        is NetworkState.Loading -> {
                            // Loading clears the error and success flags but keeps the previous
                            // synonyms list.
                            _uiState.update {
                                it.copy(
                                    isLoading = true,
                                    isError = false,
                                    isSuccess = false
                                )
                            }
                        }
                        is NetworkState.Success -> {
                            // An empty result is still a success: it is only logged differently,
                            // and isSuccess becomes true with an empty list.
                            if (state.data.entries.isEmpty()) {
                                sendFirebaseEvent("screen_synonyms_Load_NoResult")
                            }else{
                                sendFirebaseEvent("tscreen_synonyms_Load_End")
                            }
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = false,
                                    isSuccess = true,
                                    synonyms = state.data
                                )
                            }
                        }
                        is NetworkState.Error -> {
                            sendFirebaseEvent("tscreen_synonyms_Load_Error")
                            // On error, the last config and synonyms are kept, so Retry can run
                            // the same request again.
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    isError = true,
                                    isSuccess = false
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Declared after its uses, but it is set during construction, before any event can arrive.
     */
    private var fetchSynonymsJob: Job? = null

    override fun onCleared() {
        // Stops any fetch still running, both on clearing and on Dismiss.
        fetchSynonymsJob?.cancel()
        super.onCleared()
    }
}
