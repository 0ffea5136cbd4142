package com.brinotix.translator.fragments

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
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
import org.robolectric.shadows.ShadowDialog
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.CoinsRepositoryImpl
import tordazo.chatgpt.data.StandIns
import tordazo.chatgpt.data.StandIns.settledAt
import java.time.Duration

/** The AI assistant from the main menu: a question gets the stand-in server's streamed reply and costs one coin. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AiAssistantJobTest {
    private val app = RuntimeEnvironment.getApplication()

    companion object {
        @BeforeClass @JvmStatic fun servers() { StandIns.chat }
    }

    @After fun tearDown() = StandIns.reset()

    @Test fun aQuestionGetsAStreamedReplyAndCostsOneCoin() {
        val assistant = openAssistantAndAsk(15, "where is the station")
        val reply = waitFor { shownTexts().firstOrNull { it.startsWith("You wrote") } }
        assertTrue(reply, reply.contains("Backwards: station the is where "))
        val left = app.getString(R.string.you_have_s_free_message_left, "14")
        waitFor { shownTexts().firstOrNull { it == left } }
        assertEquals(14, runBlocking(Dispatchers.IO) { CoinsRepositoryImpl(app).getCoins() })
        assertFalse(assistant.isFinishing)
    }

    @Test fun withNoCoinsTheQuestionGetsNoReplyAndTheDialogLeadsToTheCoinsPaywall() {
        val assistant = openAssistantAndAsk(0, "where is the station")
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(shownTexts().none { it.startsWith("You wrote") })
        dialog.findViewById<View>(R.id.btn_purchase)!!.performClick()
        assertEquals(AdaptyPaywallActivity::class.java.name, shadowOf(assistant).nextStartedActivity?.component?.className)
        assertEquals(0, runBlocking(Dispatchers.IO) { CoinsRepositoryImpl(app).getCoins() })
    }

    /** From the app's start: main menu → Virtual assistant → the menu's start button → [question] sent with [coins]. */
    private fun openAssistantAndAsk(coins: Int, question: String): Activity {
        LocalPreferences(app).isOnboardingShowed = true
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<CoinsRepository>().settledAt(15).apply { removeCoins(15 - coins) } }
        Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup()
        Screen.click(app.getString(R.string.virtual_assistant))
        val started = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(AIAssitantActivity::class.java.name, started.component?.className)
        val assistant = Robolectric.buildActivity(AIAssitantActivity::class.java, started).setup().get()

        // The menu's start button (a category chip may read the same).
        val start = waitFor { assistant.findViewById<TextView>(R.id.btn_translate)?.takeIf { it.isShown } }
        assertEquals(app.getString(R.string.translator), start.text.toString())
        start.performClick()
        val input = waitFor { assistant.findViewById<EditText>(R.id.input_question)?.takeIf { it.isShown } }
        input.setText(question)
        assistant.findViewById<View>(R.id.btn_send)!!.performClick()
        return assistant
    }

    private fun shownTexts(): List<String> = Screen.roots().flatMap(::views).filter { it.isShown }
        .filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out; screen shows ${shownTexts() + Screen.texts()}")
    }
}
