/*
 * Seeds two translations straight into the history DAO, then opens HistoryActivity twice to check
 * the two things a row does. Tapping a row finishes the activity with RESULT_OK and its texts and
 * language codes as extras. Deleting goes through the row's delete button and then a confirmation
 * in a new window, and it removes only that row from both the database and the list. The paid
 * status is set first, and the private history() helper re-reads the table after each step.
 */
package com.brinotix.translator.activity.history

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.HistoryDB
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** History: two translations are listed, one is opened, one deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    /**
     * Stops Koin so the next test's application can start its own context.
     */
    @After fun tearDown() = GlobalContext.stopKoin()

    /**
     * The two translations are stored as the translator stores them (TranslatorScreenTest sees a translation reach the
     * history table), and the history opens as the translator's history button opens it.
     */
    @Test fun twoTranslationsAreListedOneIsReturnedToTheTranslatorAndOneIsDeleted() {
        LocalPreferences(app).isOnboardingShowed = true
        runBlocking { koin.get<AppDatabase>().premDao().updatePrem(Prem(prIdNeeded = false)) }
        // Waits until the premium row written just above is seen by MyApplication before any
        // screen opens.
        Screen.waitFor { MyApplication.isPremiumUser().takeIf { it } }
        val first = "El gato es negro."
        val second = "El perro es grande."
        runBlocking {
            // The rows use the same pair, en to es, that the result extras are later checked
            // against.
            listOf("The cat is black." to first, "The dog is big." to second).forEach { (input, output) ->
                koin.get<AppDatabase>().historyDao().addHistory(HistoryDB(0, "en", "", input, "es", "", output, Date()))
            }
        }

        // Open the first translation: its texts and languages go back to the translator.
        var history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        // The list fills after setup, so both outputs are awaited before tapping.
        Screen.waitFor { Screen.texts().takeIf { first in it && second in it } }
        Screen.tapView(first)
        assertTrue(history.isFinishing)
        // A tap returns its row to the caller rather than opening another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(history).resultCode)
        val result = shadowOf(history).resultIntent
        // The four extras are read in a fixed order and compared as one list: input language,
        // input text, output language, output text.
        assertEquals(listOf("en", "The cat is black.", "es", first), listOf(HistoryActivity.EXTRA_INPUT_LANGUAGE_CODE,
            HistoryActivity.EXTRA_INPUT_TEXT, HistoryActivity.EXTRA_OUTPUT_LANGUAGE_CODE, HistoryActivity.EXTRA_OUTPUT_TEXT)
            .map { result.getStringExtra(it) })

        // Delete the second from a new history screen, through its row's menu.
        history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        Screen.waitFor { Screen.texts().takeIf { second in it } }
        // Finds the TextView showing the second output, then climbs its ancestors.
        var row: View = Screen.views(history.window.decorView).first { (it as? TextView)?.text?.toString() == second }
        // Stops at the first ancestor that contains a delete button, which is the row holding that
        // text.
        while (row.findViewById<View>(R.id.btn_delete) == null) row = row.parent as View
        row.findViewById<View>(R.id.btn_delete)!!.performClick()
        Screen.idle()
        // The confirmation opens in its own window, the newest root, and its button shares the
        // btn_delete id.
        Screen.roots().last().findViewById<View>(R.id.btn_delete)!!.performClick()
        Screen.waitFor { history().takeIf { it.size == 1 } }
        // Only shown views count, so a recycled or hidden view still holding the deleted text does
        // not fail the check.
        Screen.waitFor { Screen.views(history.window.decorView).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }
            .takeIf { second !in it && first in it } }
        assertEquals(listOf(first), history().map { it.outputText })
        // Deleting leaves the history screen open.
        assertFalse(history.isFinishing)
    }

    /**
     * Reads the whole history table in a blocking call on each use.
     */
    private fun history() = runBlocking { koin.get<AppDatabase>().historyDao().getHistory() }
}
