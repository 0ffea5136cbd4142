/*
 * Lists the user actions the contact form reports; the two text-change events carry the field's
 * new contents.
 */
package com.brinotix.translator.activity.compose.ui.screen.contact_us.state

sealed class ContactUsScreenEvent {
    object SendFeedback : ContactUsScreenEvent()
    object BackPressed : ContactUsScreenEvent()
    data class EmailTextChanged(val text: String = "") : ContactUsScreenEvent()
    data class FeedbackTextChanged(val text: String = "") : ContactUsScreenEvent()
}
