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
import androidx.recyclerview.widget.RecyclerView
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.R
import com.brinotix.translator.Screen
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.tordazo.permissions.core.activity.InvisibleActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * Live chat from the main menu: a spoken turn is recognized and goes to the Classic translator, the only one
 * conversation mode uses; its host is unreachable here, so the app's error path runs and no chat row is added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ConversationTurnTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test fun aSpokenTurnIsRecognizedAndItsFailedTranslationAddsNoRow() {
        LocalPreferences(app).isOnboardingShowed = true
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
        Robolectric.buildActivity(InvisibleActivity::class.java, permission).setup()
        val recognizer = shadowOf(Screen.waitFor { ShadowSpeechRecognizer.getLatestSpeechRecognizer() })
        val heard = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("where is the station")) }
        recognizer.triggerOnPartialResults(heard)
        recognizer.triggerOnResults(heard)
        Screen.idle()

        // The heard text goes to the translator, which fails (its host is unreachable): no row, the empty chat's hint stays.
        val chat = activity.supportFragmentManager.findFragmentByTag(ChatFragment.CHAT_FRAGMENT_TAG) as ChatFragment
        Screen.waitFor { runBlocking { chat.translator.translateStateFlow.first() } as? TranslateState.Error }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
        assertTrue(activity.findViewById<View>(R.id.tv_empty_dialog)!!.isShown)
    }
}
