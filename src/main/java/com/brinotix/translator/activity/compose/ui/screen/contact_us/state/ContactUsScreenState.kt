/*
 * Holds one immutable snapshot of the contact form: typed text, per-field validity and error, and
 * whether sending succeeded.
 */
package com.brinotix.translator.activity.compose.ui.screen.contact_us.state

data class ContactUsScreenState(
    val email: String = "",
    val feedback: String = "",
    val isEmailFieldValid: Boolean = true,
    val emailErrorMessage: Int? = null,
    val isBodyFieldValid: Boolean = true,
    val bodyErrorMessage: Int? = null,
    val isSuccessfullySent: Boolean = false
)
