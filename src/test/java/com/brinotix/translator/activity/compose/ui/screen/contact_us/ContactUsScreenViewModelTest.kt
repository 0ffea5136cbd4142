package com.brinotix.translator.activity.compose.ui.screen.contact_us

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.contact_us.state.ContactUsScreenViewModel
import com.brinotix.translator.utils.GMailSender
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The contact-us job as the screen drives its view model (the screen's route is not in the build yet). */
@RunWith(RobolectricTestRunner::class)
class ContactUsScreenViewModelTest {
    private val mailServer = GreenMail(ServerSetupTest.SMTP.dynamicPort())

    @Before fun startMailServer() {
        mailServer.start()
        System.setProperty(GMailSender.SERVER_PROPERTY, "127.0.0.1:${mailServer.smtp.port}")
    }

    @After fun stopMailServer() = mailServer.stop()

    private fun model() = GlobalContext.get().get<ContactUsScreenViewModel>()

    @Test fun feedbackWithAValidEmailArrivesAtTheMailServer() {
        val model = model()
        model.handleEvent(ContactUsScreenEvent.EmailTextChanged("user@example.com"))
        model.handleEvent(ContactUsScreenEvent.FeedbackTextChanged("Please add Catalan to the phrasebook"))
        model.handleEvent(ContactUsScreenEvent.SendFeedback)
        assertTrue(mailServer.waitForIncomingEmail(10_000, 1))
        assertEquals("Please add Catalan to the phrasebook", GreenMailUtil.getBody(mailServer.receivedMessages.single()).trim())
        repeat(50) { if (!model.uiState.value.isSuccessfullySent) Thread.sleep(20) }
        assertTrue(model.uiState.value.isSuccessfullySent)
    }

    @Test fun anEmptyFieldShowsItsErrorAndSendsNothing() {
        val model = model()
        model.handleEvent(ContactUsScreenEvent.FeedbackTextChanged("Please add Catalan to the phrasebook"))
        model.handleEvent(ContactUsScreenEvent.SendFeedback)
        assertFalse(model.uiState.value.isEmailFieldValid)
        assertEquals(R.string.not_valid_email, model.uiState.value.emailErrorMessage)

        model.handleEvent(ContactUsScreenEvent.EmailTextChanged("user@example.com"))
        model.handleEvent(ContactUsScreenEvent.FeedbackTextChanged(""))
        model.handleEvent(ContactUsScreenEvent.SendFeedback)
        assertTrue(model.uiState.value.isEmailFieldValid)
        assertFalse(model.uiState.value.isBodyFieldValid)
        assertEquals(R.string.fill_the_form, model.uiState.value.bodyErrorMessage)
        assertFalse(mailServer.waitForIncomingEmail(500, 1))
    }
}
