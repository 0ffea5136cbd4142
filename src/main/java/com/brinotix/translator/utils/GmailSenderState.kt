/*
 * Defines the three states a Gmail send can report: sending, success, or error.
 */
package com.brinotix.translator.utils

sealed class GmailSenderState {
    object Sending : GmailSenderState()
    object Success : GmailSenderState()
    data class Error(val error: GmailSenderError) : GmailSenderState()
}
