package com.brinotix.translator.activity.conversation

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.tordazo.permissions.core.activity.InvisibleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Live chat from the main menu: a spoken English turn is recognized, translated into Spanish by the Classic translator
 * (the only one conversation mode uses; the web translation API's stand-in here) and shown as a chat row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationTurnTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun aSpokenEnglishTurnIsTranslatedIntoSpanishAndShownAsAChatRow() {
        LocalPreferences(app).isOnboardingShowed = true
        runBlocking {
            val languages = GlobalContext.get().get<LanguagesRepository>()
            languages.setInputLanguage(languages.getLanguage("en")!!)
            languages.setOutputLanguage(languages.getLanguage("es")!!)
        }
        // A free user (live chat opens after the interstitial), the microphone allowed, a speech service installed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = ComponentName("com.example.speech", "com.example.speech.RecognitionService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))

        val activity = Robolectric.buildActivity(ComposeActivity::class.java, Intent(app, ComposeActivity::class.java)).setup().get()
        Screen.click(app.getString(R.string.conversation))
        val mic = Screen.waitFor { activity.findViewById<View>(R.id.left_mic)?.takeIf { it.isShown } }
        // The microphone's inner button takes the tap.
        (0 until (mic as ViewGroup).childCount).map(mic::getChildAt).first { it.hasOnClickListeners() }.performClick()
        // The permission library's own activity answers that the microphone is allowed.
        val permission = Screen.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == InvisibleActivity::class.java.name } }
        Robolectric.buildActivity(InvisibleActivity::class.java, permission).setup().destroy()
        val recognizer = shadowOf(Screen.waitFor { ShadowSpeechRecognizer.getLatestSpeechRecognizer() })
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("good morning")) }
        recognizer.triggerOnPartialResults(heard)
        recognizer.triggerOnResults(heard)
        Screen.idle()

        // The heard text (as a sentence) and its translation show as the chat's first row; the empty chat's hint goes.
        Screen.waitFor { Screen.texts().takeIf { "Buenos días." in it && "Good morning." in it } }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
        assertFalse(activity.findViewById<View>(R.id.tv_empty_dialog)!!.isShown)
        Screen.shot(activity, "conversation-turn")

        // Saved under a name, the conversation keeps the pair the screen translated with.
        (activity.supportFragmentManager.findFragmentByTag(ChatFragment.CHAT_FRAGMENT_TAG) as ChatFragment).saveConversation()
        val dialog = Screen.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<EditText>(R.id.edit_name)!!.setText("Morning")
        dialog.findViewById<View>(R.id.btn_submit)!!.performClick()
        val saved = Screen.waitFor { runBlocking { GlobalContext.get().get<AppDatabase>().conversationDao.getConversationByName("Morning") } }
        assertEquals("en" to "es", saved.fromLang to saved.toLang)
    }
}
