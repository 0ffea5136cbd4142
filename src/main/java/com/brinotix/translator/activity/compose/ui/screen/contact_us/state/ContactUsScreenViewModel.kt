/*
 * Turns contact-form events into new form states and publishes them through a read-only state
 * flow. Text changes store the new text and mark that field valid again. A send request passes the
 * current email and feedback to the use case, then maps each reported sending state onto the form
 * state. Every change goes through update, replacing the whole snapshot with a modified copy.
 */
package com.brinotix.translator.activity.compose.ui.screen.contact_us.state

import androidx.lifecycle.ViewModel

import com.brinotix.translator.domain.contact_us.SendUserFeedbackUseCase
import com.brinotix.translator.utils.GmailSenderError
import com.brinotix.translator.utils.GmailSenderState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ContactUsScreenViewModel(
    private val sendUserFeedbackUseCase: SendUserFeedbackUseCase,
) : ViewModel() {

    /**
     * Starts from the default snapshot (empty text, both fields valid, nothing sent); only this
     * class can write it.
     */
    private val _uiState = MutableStateFlow(ContactUsScreenState())
    val uiState: StateFlow<ContactUsScreenState> = _uiState.asStateFlow()

    /**
     * Single entry point for the UI; BackPressed leaves the state as it is.
     */
    fun handleEvent(contactUsScreenEvent: ContactUsScreenEvent) {
        when (contactUsScreenEvent) {
            is ContactUsScreenEvent.BackPressed -> { }
            is ContactUsScreenEvent.EmailTextChanged -> onEmailTextChanged(contactUsScreenEvent.text)
            is ContactUsScreenEvent.FeedbackTextChanged -> onMessageTextChanged(contactUsScreenEvent.text)
            is ContactUsScreenEvent.SendFeedback -> sendFeedback()
        }
    }

    /**
     * Editing clears the invalid flag but keeps emailErrorMessage; after InvalidEmail, typing one
     * character gives isEmailFieldValid true with the old message still stored.
     */
    private fun onEmailTextChanged(text: String) {
        _uiState.update {
            it.copy(
                email = text,
                isEmailFieldValid = true,
            )
        }
    }

    /**
     * Same rule for the feedback field: bodyErrorMessage is left untouched.
     */
    private fun onMessageTextChanged(text: String) {
        _uiState.update {
            it.copy(
                feedback = text,
                isBodyFieldValid = true,
            )
        }
    }

    /**
     * Both values are read from the snapshot at call time, so text typed afterwards does not
     * change the message being sent.
     */
    private fun sendFeedback() {
        val email = _uiState.value.email
        val feedback = _uiState.value.feedback

        sendUserFeedbackUseCase.send(
            email,
            feedback
        ) { sendingState ->
            when (sendingState) {
                GmailSenderState.Sending -> {
                    // The state stays unchanged while the message is being sent
                }

                // Only the validity flags and isSuccessfullySent change; the typed text and any
                // stored error messages remain.
                GmailSenderState.Success -> _uiState.update {
                    it.copy(
                        isEmailFieldValid = true,
                        isBodyFieldValid = true,
                        isSuccessfullySent = true
                    )
                }

                is GmailSenderState.Error -> {
                    // Binding the error lets the invalid-field branches read the wrapped error's
                    // localizedMessage through the smart cast.
                    when (val error = sendingState.error) {
                        is GmailSenderError.InternalError -> {
                            // An internal error belongs to neither field, so both show as valid
                            // with no message, and the success flag is reset.
                            _uiState.update {
                                it.copy(
                                    isEmailFieldValid = true,
                                    emailErrorMessage = null,
                                    isBodyFieldValid = true,
                                    bodyErrorMessage = null,
                                    isSuccessfullySent = false,
                                )
                            }
                        }

                        is GmailSenderError.InvalidBody -> {
                            // Flags only the feedback field and clears any email error, so at most
                            // one field is marked invalid after a send.
                            _uiState.update {
                                it.copy(
                                    isEmailFieldValid = true,
                                    emailErrorMessage = null,
                                    isBodyFieldValid = false,
                                    bodyErrorMessage = error.error.localizedMessage,
                                    isSuccessfullySent = false,
                                )
                            }
                        }

                        is GmailSenderError.InvalidEmail -> {
                            // Mirror of the body case: only the email field is flagged, carrying
                            // the error's localized message.
                            _uiState.update {
                                it.copy(
                                    isEmailFieldValid = false,
                                    emailErrorMessage = error.error.localizedMessage,
                                    isBodyFieldValid = true,
                                    bodyErrorMessage = null,
                                    isSuccessfullySent = false,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
