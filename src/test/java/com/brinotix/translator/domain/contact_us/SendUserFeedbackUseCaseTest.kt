package com.brinotix.translator.domain.contact_us

import com.brinotix.translator.utils.BodyError
import com.brinotix.translator.utils.EmailError
import com.brinotix.translator.utils.GMailSender
import com.brinotix.translator.utils.GmailSenderError
import com.brinotix.translator.utils.GmailSenderState
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SendUserFeedbackUseCaseTest {
    private val mailServer = GreenMail(ServerSetupTest.SMTP.dynamicPort())
    private val useCase = SendUserFeedbackUseCase(GMailSender())

    @Before fun startMailServer() {
        mailServer.start()
        System.setProperty(GMailSender.SERVER_PROPERTY, "127.0.0.1:${mailServer.smtp.port}")
    }

    @After fun stopMailServer() = mailServer.stop()

    private fun send(email: String, body: String): List<GmailSenderState> =
        CopyOnWriteArrayList<GmailSenderState>().also { states -> useCase.send(email, body) { states += it } }

    @Test fun aValidMessageIsMailedToTheFeedbackAddressWithTheUsersEmailToReplyTo() {
        val states = send("user@example.com", "The camera translation is great")
        assertTrue(mailServer.waitForIncomingEmail(10_000, 1))
        val mail = mailServer.receivedMessages.single()
        assertEquals(GMailSender.FEEDBACK_ADDRESS, mail.allRecipients.single().toString())
        assertEquals("user@example.com", mail.replyTo.single().toString())
        assertEquals("The camera translation is great", GreenMailUtil.getBody(mail).trim())
        Thread.sleep(200)
        assertEquals(listOf(GmailSenderState.Sending, GmailSenderState.Success), states)
    }

    @Test fun theEmailIsCheckedFirstThenTheBodyAndNothingInvalidIsSent() {
        fun error(email: String, body: String) = (send(email, body).single() as GmailSenderState.Error).error
        val invalidEmail = GmailSenderError.InvalidEmail(EmailError.INVALID_PATTERN)
        assertEquals(invalidEmail, error("", "A long enough message"))
        assertEquals(invalidEmail, error("user@", "A long enough message"))
        assertEquals(invalidEmail, error("not an email", ""))
        assertEquals(GmailSenderError.InvalidBody(BodyError.EMPTY), error("user@example.com", ""))
        assertEquals(GmailSenderError.InvalidBody(BodyError.CONTAINS_ONLY_SPACES), error("user@example.com", "            "))
        // Ten characters are too few; the length counts spaces.
        assertEquals(GmailSenderError.InvalidBody(BodyError.SYMBOLS_LENGTH_TOO_SHORT), error("user@example.com", "0123456789"))
        assertEquals(GmailSenderError.InvalidBody(BodyError.SYMBOLS_LENGTH_TOO_SHORT), error("user@example.com", "  short   "))
        assertEquals(0, mailServer.receivedMessages.size)
    }
}
