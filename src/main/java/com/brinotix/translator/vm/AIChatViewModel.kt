/*
 * Drives an AI chat screen. Sending a message checks the coin balance, streams a model reply from
 * the chat repository using the input and AI languages, and publishes each step as an AIChatState
 * on a StateFlow the UI observes. Streamed chunks build one assistant MessageUI, and its growing
 * length is reported in Loading states until Finish turns it into Success. The job from the latest
 * send is kept so stopGeneration can cancel it. regenerate drops a trailing assistant reply before
 * sending an empty message, and the other methods pass chat and message saves to the repository.
 */
package com.brinotix.translator.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import tordazo.chatgpt.data.ChatRepository
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.api.chat.MessageUI
import tordazo.chatgpt.data.api.chat.ResponseChunk
import tordazo.chatgpt.data.api.chat.RoleUI
import tordazo.chatgpt.data.db.entity.ChatHistoryEntity
import com.brinotix.core.translator.data.AiModel
import com.brinotix.translator.data.AIChatState
import com.brinotix.translator.domain.VoiceInputUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.utils.stt.SpeechRecognizer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AIChatViewModel(
    private val application: Application,
    private val languagesRepository: LanguagesRepository,
    private val repository: ChatRepository,
    val coinsRepository: CoinsRepository,
    speechRecognizer: SpeechRecognizer
) : AndroidViewModel(application) {

    /**
     * Starts as Success with no message, so the screen opens with nothing pending.
     */
    private val _uiState = MutableStateFlow<AIChatState>(AIChatState.Success(null))
    val uiState: StateFlow<AIChatState> = _uiState

    /**
     * Written by sendMessage and read by stopGeneration; each send overwrites it.
     */
    private var generationJob: Job? = null

    fun sendMessage(chatGptMessage: String, chatId: String) {
        generationJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                _uiState.emit(AIChatState.Loading(id_ = 0))

                // With a balance of 0 the request is never made and NoCoins is emitted instead.
                if (coinsRepository.getCoins() >= 1) {
                    var translateMessage: MessageUI? = null

                    val language =
                        languagesRepository.getInputLanguage()
                            .getLocalizedLanguageName(application.applicationContext)
                    val targetLanguage =
                        languagesRepository.getAiLanguage()
                            .getLocalizedLanguageName(application.applicationContext)

                    repository.sendMessageStream(
                        aiModel = AiModel.GPT_4_O.apiName,
                        chatId = chatId,
                        message = chatGptMessage,
                        firstLang = language,
                        secondLang = targetLanguage
                    ).collect { respond ->
                        when (respond) {
                            is ResponseChunk.Start -> {
                                // The coin is deducted only when Start arrives, so a stream that
                                // fails before Start costs nothing.
                                coinsRepository.removeCoins(1)
                                translateMessage = MessageUI(
                                    RoleUI.ASSISTANT,
                                    respond.startText,
                                    false
                                )
                                // id_ carries the current content length; a start text of "Hi"
                                // gives 2.
                                _uiState.emit(
                                    AIChatState.Loading(
                                        id_ = translateMessage?.content?.length ?: 0
                                    )
                                )
                            }

                            is ResponseChunk.Text -> {
                                // A Text chunk with no message to append to emits an Error state
                                // instead. This happens when no Start came first or an Error chunk
                                // has cleared the message.
                                translateMessage?.apply {
                                    translateMessage!!.content += respond.text
                                    _uiState.emit(
                                        AIChatState.Loading(
                                            translateMessage,
                                            translateMessage?.content?.length ?: 0
                                        )
                                    )
                                } ?: run {
                                    _uiState.emit(AIChatState.Error("message is null"))
                                }
                            }

                            is ResponseChunk.Finish -> {
                                // Marks the reply complete and publishes it; if no Start arrived,
                                // Success carries null.
                                translateMessage?.finished = true
                                _uiState.emit(
                                    AIChatState.Success(
                                        translateMessage
                                    )
                                )
                            }

                            is ResponseChunk.Error -> {
                                // Clearing the message makes any later Text chunk in the same
                                // stream report an error.
                                translateMessage = null
                                _uiState.emit(AIChatState.Error(respond.error))
                            }
                        }
                    }
                } else {
                    _uiState.emit(AIChatState.NoCoins(0))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // Other failures, such as a failing coin or language lookup, appear as Error with
                // the exception message, or "null" when it has none.
                _uiState.emit(AIChatState.Error(e.message.toString()))
            }
        }
    }

    fun regenerate(chatId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Reads the single message the repository returns for a limit of 1. It is deleted
                // only if its role is ASSISTANT, so a user message stays.
                val lastMessage = repository.getMessages(chatId = chatId, 1).firstOrNull()
                if (lastMessage != null && lastMessage.roleUI == RoleUI.ASSISTANT) {
                    repository.deleteMessage(messageUI = lastMessage)
                }
            }
            // Runs after the IO block returns, so the deletion completes before the empty message
            // is sent.
            sendMessage("", chatId)
        }
    }

    fun stopGeneration() {
        viewModelScope.launch {
            // After the cancel, the state is set to Idle, replacing the Loading state the stream
            // last published.
            generationJob?.cancel()
            _uiState.emit(AIChatState.Idle())
        }
    }

    fun addMessage(chatId: String, message: String) {
        viewModelScope.launch {
            repository.addMessage(chatId, RoleUI.USER, message)
        }
    }

    fun initChat(chatEntity: ChatHistoryEntity) {
        viewModelScope.launch {
            repository.saveChat(chatEntity)
        }
    }

    /**
     * Built on first access, so the speech recognizer is wrapped only when voice input is used.
     */
    val voiceInputUseCase: VoiceInputUseCase by lazy {
        VoiceInputUseCase(speechRecognizer)
    }
}
