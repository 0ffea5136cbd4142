/*
 * Outcomes of a failed send: a rejected address, a rejected body, or a wrapped exception.
 */
package com.brinotix.translator.utils

sealed class GmailSenderError {
    data class InvalidEmail(val error: EmailError) : GmailSenderError()
    data class InvalidBody(val error: BodyError) : GmailSenderError()
    data class InternalError(val exception: Exception) : GmailSenderError()
}
