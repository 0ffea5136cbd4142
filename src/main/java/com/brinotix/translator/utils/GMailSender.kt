package com.brinotix.translator.utils

import java.util.Properties
import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage
import kotlin.concurrent.thread

/**
 * Sends the user's feedback by mail over SMTP (JavaMail for Android) to the app's feedback
 * address. The server is Gmail's; the system property `gmail.smtp` ("host:port") points it at
 * another one, such as a mail server on this machine. The mail goes out on a worker thread:
 * [sendMail] reports Sending at once, then Success or an InternalError from that thread.
 */
class GMailSender {

    fun sendMail(email: String, body: String, onStateChanged: (GmailSenderState) -> Unit) {
        onStateChanged(GmailSenderState.Sending)
        thread(name = "GMailSender") {
            val state = try {
                Transport.send(message(email, body))
                GmailSenderState.Success
            } catch (e: Exception) {
                GmailSenderState.Error(GmailSenderError.InternalError(e))
            }
            onStateChanged(state)
        }
    }

    private fun message(email: String, body: String): MimeMessage {
        val (host, port) = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).split(":")
        val properties = Properties().apply {
            put("mail.smtp.host", host)
            put("mail.smtp.port", port)
            put("mail.smtp.starttls.enable", "true")
            put("mail.smtp.connectiontimeout", "10000")
            put("mail.smtp.timeout", "10000")
        }
        return MimeMessage(Session.getInstance(properties)).apply {
            setFrom(InternetAddress(email))
            setReplyTo(arrayOf(InternetAddress(email)))
            setRecipient(Message.RecipientType.TO, InternetAddress(FEEDBACK_ADDRESS))
            subject = "Feedback from $email"
            setText(body, "UTF-8")
        }
    }

    companion object {
        const val SERVER_PROPERTY = "gmail.smtp"
        private const val DEFAULT_SERVER = "smtp.gmail.com:587"
        const val FEEDBACK_ADDRESS = "feedback@mailbox.example"
    }
}
