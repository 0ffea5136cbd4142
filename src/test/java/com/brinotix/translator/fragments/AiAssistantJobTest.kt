/*
 * Opens the AI assistant from the main menu and checks the chat flow against the chat server that
 * StandIns provides. A question asked with coins gets a streamed reply and costs one coin. It is
 * saved, so a new ChatRepositoryImpl loads it, and a second question shows both exchanges. With no
 * coins the question gets no reply, and the dialog's purchase button opens AdaptyPaywallActivity.
 * openAssistantAndAsk sets the balance, walks from ComposeActivity to AIAssitantActivity and sends
 * the question. replyEnded waits for the finished reply and the updated usage line, and
 * StandIns.reset runs after each test.
 */
package com.brinotix.translator.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.Screen.waitFor
import com.brinotix.translator.activity.AIAssitantActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.CoinsRepositoryImpl
import tordazo.chatgpt.data.ChatRepositoryImpl
import tordazo.chatgpt.data.StandIns
import tordazo.chatgpt.data.StandIns.settledAt

/** The AI assistant from the main menu: a question gets the stand-in server's streamed reply and costs one coin. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiAssistantJobTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        // StandIns.chat is read once before any test of the class runs, so it is set up before the
        // first question.
        @BeforeClass @JvmStatic fun servers() { StandIns.chat }
    }

    @After fun tearDown() = StandIns.reset()

    @Test fun eachQuestionGetsAStreamedReplyAndCostsOneCoin() {
        // With 15 coins the usage line must drop to 14 after the first reply.
        val assistant = openAssistantAndAsk(15, "where is the station")
        // The expected reply is the question's words in reverse order after Backwards:, with a
        // trailing space.
        replyEnded(assistant, "Backwards: station the is where ", "14")
        // A new CoinsRepositoryImpl reads the stored balance, so 14 is the persisted count and not
        // only what the screen shows.
        assertEquals(14, runBlocking(Dispatchers.IO) { CoinsRepositoryImpl(app).getCoins() })
        assertFalse(assistant.isFinishing)

        // The chat is kept in ChatDatabase: a new repository (as after a restart) loads it.
        val chat = (assistant as AIAssitantActivity).supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<AiChatFragment>().single().chatEntity.id
        // Polls until the saved chat holds two messages, the question and the reply, since saving
        // may finish after the reply shows.
        val kept = waitFor { runBlocking(Dispatchers.IO) { ChatRepositoryImpl(app).loadChat(chat) }.map { it.content }.takeIf { it.size == 2 } }
        assertTrue(kept.toString(), kept.any { it.contains("where is the station") })
        assertTrue(kept.toString(), kept.last().contains("Backwards: station the is where "))

        // A second question after the first reply: both questions and replies show, with the usage line and the input.
        assistant.findViewById<EditText>(R.id.input_question)!!.setText("how much is the ticket")
        assistant.findViewById<View>(R.id.btn_send)!!.performClick()
        replyEnded(assistant, "Backwards: ticket the is much how ", "13")
        Screen.shot(assistant, "ai-chat-two-questions")
        // Gathers the views of every window root that Screen.whole accepts, then looks for both
        // exchanges, the line with 13 messages left and the three controls.
        val shown = Screen.roots().flatMap(Screen::views).filter(Screen::whole)
        for (text in listOf("where is the station", "Backwards: station the is where", "how much is the ticket",
            "Backwards: ticket the is much how", app.getString(R.string.you_have_s_free_message_left, "13")))
            // contains lets the replies match without their trailing space.
            assertTrue(text, shown.any { (it as? TextView)?.text?.contains(text) == true })
        for (id in listOf(R.id.btn_get_premium, R.id.input_question, R.id.btn_send)) assertTrue(shown.any { it.id == id })
    }

    /** The [reply] has ended (the button offers to regenerate it) and the usage line shows [left] messages. */
    private fun replyEnded(assistant: Activity, reply: String, left: String) = waitFor {
        // takeIf turns false into null, so waitFor keeps waiting until the button, the reply and
        // the usage line all agree.
        val button = assistant.findViewById<TextView>(R.id.btn_regenerate)!!
        val texts = Screen.texts()
        (button.isShown && button.text.toString() == app.getString(R.string.regenerate) && texts.any { it.contains(reply) } &&
            app.getString(R.string.you_have_s_free_message_left, left) in texts).takeIf { it }
    }

    @Test fun withNoCoinsTheQuestionGetsNoReplyAndTheDialogLeadsToTheCoinsPaywall() {
        val assistant = openAssistantAndAsk(0, "where is the station")
        // takeIf skips a dialog that was shown and then dismissed.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(Screen.texts().none { it.startsWith("You wrote") })
        dialog.findViewById<View>(R.id.btn_purchase)!!.performClick()
        // The purchase button starts the paywall from the assistant activity, and the balance
        // stays at 0.
        assertEquals(AdaptyPaywallActivity::class.java.name, shadowOf(assistant).nextStartedActivity?.component?.className)
        assertEquals(0, runBlocking(Dispatchers.IO) { CoinsRepositoryImpl(app).getCoins() })
    }

    /** From the app's start: main menu → Virtual assistant → the menu's start button → [question] sent with [coins]. */
    private fun openAssistantAndAsk(coins: Int, question: String): Activity {
        LocalPreferences(app).isOnboardingShowed = true
        // removeCoins takes 15 - coins from the repository that settledAt(15) returns. With 15
        // coins nothing is removed, and with 0 all fifteen are removed.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<CoinsRepository>().settledAt(15).apply { removeCoins(15 - coins) } }
        Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup()
        Screen.click(app.getString(R.string.virtual_assistant))
        // waitFor returns the first started activity, and the next line requires it to be the
        // assistant.
        val started = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(AIAssitantActivity::class.java.name, started.component?.className)
        val assistant = Robolectric.buildActivity(AIAssitantActivity::class.java, started).setup().get()

        // The menu's start button (a category chip may read the same).
        val start = waitFor { assistant.findViewById<TextView>(R.id.btn_translate)?.takeIf { it.isShown } }
        assertEquals(app.getString(R.string.translator), start.text.toString())
        start.performClick()
        val input = waitFor { assistant.findViewById<EditText>(R.id.input_question)?.takeIf { it.isShown } }
        waitFor { Screen.texts().firstOrNull { it == app.getString(R.string.ai_start_text) } } // the greeting, typed out
        input.setText(question)
        assistant.findViewById<View>(R.id.btn_send)!!.performClick()
        return assistant
    }
}
