/*
 * Checks how SendUserFeedbackUseCase, built on a GMailSender, validates input. Each invalid email
 * or body must yield exactly one Error state, and the email is checked before the body. send
 * gathers every state that the callback delivers into one list, and error demands that this list
 * holds a single Error.
 */
package com.brinotix.translator.domain.contact_us

import com.brinotix.translator.utils.BodyError
import com.brinotix.translator.utils.EmailError
import com.brinotix.translator.utils.GMailSender
import com.brinotix.translator.utils.GmailSenderError
import com.brinotix.translator.utils.GmailSenderState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SendUserFeedbackUseCaseTest {
    private val useCase = SendUserFeedbackUseCase(GMailSender())

    /**
     * The callback may add states from another thread, so the list is a CopyOnWriteArrayList. The
     * list itself is returned, not a copy.
     */
    private fun send(email: String, body: String): List<GmailSenderState> =
        CopyOnWriteArrayList<GmailSenderState>().also { states -> useCase.send(email, body) { states += it } }

    /** Each invalid input gives its one error and no Sending state: nothing goes out. */
    @Test fun theEmailIsCheckedFirstThenTheBodyAndNothingInvalidIsSent() {
        // single() throws unless exactly one state arrived, and the cast fails on any other state.
        // A Sending state therefore fails the test as well.
        fun error(email: String, body: String) = (send(email, body).single() as GmailSenderState.Error).error
        val invalidEmail = GmailSenderError.InvalidEmail(EmailError.INVALID_PATTERN)
        assertEquals(invalidEmail, error("", "A long enough message"))
        assertEquals(invalidEmail, error("user@", "A long enough message"))
        // Both fields are invalid here, and the email error is the one reported.
        assertEquals(invalidEmail, error("not an email", ""))
        assertEquals(GmailSenderError.InvalidBody(BodyError.EMPTY), error("user@example.com", ""))
        assertEquals(GmailSenderError.InvalidBody(BodyError.CONTAINS_ONLY_SPACES), error("user@example.com", "            "))
        // Ten characters are too few; the length counts spaces.
        assertEquals(GmailSenderError.InvalidBody(BodyError.SYMBOLS_LENGTH_TOO_SHORT), error("user@example.com", "0123456789"))
        // Spaces around letters still give SYMBOLS_LENGTH_TOO_SHORT, not CONTAINS_ONLY_SPACES. Two
        // spaces, five letters and three spaces make ten characters.
        assertEquals(GmailSenderError.InvalidBody(BodyError.SYMBOLS_LENGTH_TOO_SHORT), error("user@example.com", "  short   "))
    }
}
