/*
 * Validates a feedback email address and body and, only if both pass, hands them to GMailSender.
 * Validation failures go through the same onStateChanged callback the sender uses, as a
 * GmailSenderState.Error wrapping an InvalidEmail or InvalidBody cause.
 */
package com.brinotix.translator.domain.contact_us

import android.util.Patterns
import com.brinotix.translator.utils.BodyError
import com.brinotix.translator.utils.EmailError
import com.brinotix.translator.utils.GMailSender
import com.brinotix.translator.utils.GmailSenderError
import com.brinotix.translator.utils.GmailSenderState

class SendUserFeedbackUseCase(private val gMailSender: GMailSender) {

    fun send(
        email: String,
        body: String,
        onStateChanged: (GmailSenderState) -> Unit
    ) {
        // Email is checked first, so input failing both checks reports only the email error;
        // either failure returns before sending.
        if (!validateEmail(email) { invalidEmailError ->
            onStateChanged(GmailSenderState.Error(GmailSenderError.InvalidEmail(invalidEmailError)))
        }) return
        if (!validateBody(body) { invalidBodyError ->
            onStateChanged(GmailSenderState.Error(GmailSenderError.InvalidBody(invalidBodyError)))
        }) return

        gMailSender.sendMail(
            email,
            body,
            onStateChanged
        )
    }

    private fun validateEmail(email: String, onError: (EmailError) -> Unit): Boolean =
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            onError(EmailError.INVALID_PATTERN)
            false
        } else true

    private fun validateBody(body: String, onError: (BodyError) -> Unit): Boolean {
        return when {
            // Checks run in order and stop at the first failure, so an empty body reports EMPTY,
            // never CONTAINS_ONLY_SPACES.
            body.isEmpty() -> {
                onError(BodyError.EMPTY)
                false
            }

            body.trim().isEmpty() -> {
                onError(BodyError.CONTAINS_ONLY_SPACES)
                false
            }

            // Length counts the untrimmed text, so 10 characters such as "short note" fail while
            // 11 pass, padding spaces included.
            body.length <= MIN_BODY_SYMBOLS -> {
                onError(BodyError.SYMBOLS_LENGTH_TOO_SHORT)
                false
            }

            else -> true
        }
    }

    companion object {
        private const val MIN_BODY_SYMBOLS = 10
    }
}
