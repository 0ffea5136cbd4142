package com.brinotix.translator.utils.tts

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.speech.tts.TextToSpeech
import com.brinotix.translator.Screen
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * The device gets one speech engine with voices for [languages]; each connection the app's TTSEngine opens is answered
 * as the TTS service answers it: once the engine holds it (on a device the service binds after the constructor returns).
 */
fun speechEngineReady(app: Context, vararg languages: Locale): TTSEngine {
    val service = ResolveInfo().apply {
        serviceInfo = ServiceInfo().apply {
            packageName = "org.example.tts"; name = "org.example.tts.Service"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.tts" }
        }
    }
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), service)
    languages.forEach(ShadowTextToSpeech::addLanguageAvailability)
    val tts = GlobalContext.get().get<TTSEngine>()
    val held = TTSEngine::class.java.getDeclaredField("textToSpeech").apply { isAccessible = true }
    val answered = mutableSetOf<TextToSpeech>()
    repeat(200) {
        Screen.idle()
        (held.get(tts) as TextToSpeech?)?.takeIf { answered.add(it) }?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        if (tts.isAvailable()) return tts
        Thread.sleep(50)
    }
    error("the speech engine did not start")
}
