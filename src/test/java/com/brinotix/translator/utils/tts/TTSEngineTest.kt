package com.brinotix.translator.utils.tts

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.speech.tts.TextToSpeech
import com.brinotix.translator.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Probing the installed speech engines: one that fails to start is passed over, and each replaced connection is shut. */
@RunWith(RobolectricTestRunner::class)
class TTSEngineTest {
    @Test fun anEngineThatFailsToStartIsPassedOverAndReplacedConnectionsAreShutDown() {
        val app = RuntimeEnvironment.getApplication()
        listOf("org.example.tts", "org.example.tts2").forEach { name ->
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply {
                    packageName = name; this.name = "$name.Service"; applicationInfo = ApplicationInfo().apply { packageName = name }
                }
            })
        }
        val tts = TTSEngine(app)
        val held = TTSEngine::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }
        val opened = mutableListOf<TextToSpeech>()
        repeat(200) {
            Screen.idle()
            // The engine list comes from the first connection; the first engine probed then fails to start.
            (held.get(tts) as TextToSpeech?)?.takeIf { it !in opened }?.let {
                opened += it
                shadowOf(it).onInitListener.onInit(if (opened.size == 2) TextToSpeech.ERROR else TextToSpeech.SUCCESS)
            }
            if (tts.isAvailable()) {
                assertEquals(4, opened.size) // lister, failed probe, second probe, chosen engine
                assertTrue(opened.dropLast(1).all { shadowOf(it).isShutdown })
                assertFalse(shadowOf(opened.last()).isShutdown)
                return
            }
            Thread.sleep(50)
        }
        error("the speech engine did not start")
    }
}
