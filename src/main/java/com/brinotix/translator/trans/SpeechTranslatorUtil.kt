/*
 * Wraps one Android TextToSpeech engine. The constructor starts the engine, and its asynchronous
 * init callback picks a voice, sets pitch and rate, and records whether speaking is allowed.
 * selectFirstLang and selectSecondLang switch the engine locale to a LanguagesUtil code before a
 * caller speaks, and speak flushes queued speech using the call form for the running API level.
 */
package com.brinotix.translator.trans

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.Toast
import com.brinotix.translator.R
import com.brinotix.translator.utils.LanguagesUtil
import java.util.HashMap
import java.util.Locale

class SpeechTranslatorUtil(val context: Context) {

    /**
     * Stays null if the constructor throws; every later call uses ?. so it then does nothing.
     */
    private var TTS: TextToSpeech? = null
    /**
     * Null until initTTS runs, false after an engine error, true after success; speak reads it
     * with !!, so a call before init finishes ends in the catch and says nothing.
     */
    private var ttsEnabled: Boolean? = null

    init {
        try {
            TTS = TextToSpeech(context) {
                initTTS(it)
            }
        } catch (e: Throwable) {

        }
    }

    fun stopPs() {
        try {
            TTS?.stop()
        } catch (e: Throwable) {
            Log.d("TTS log", "error: " + e.message)
        }
    }

    /**
     * Returns true only when the engine reports the locale as available (0 or higher); a null
     * engine maps to -1 and gives false, leaving the current locale in place.
     */
    suspend fun selectSecondLang() = try {
        val secondLang = Locale(LanguagesUtil.getSecondLangCode())
        if ((TTS?.isLanguageAvailable(secondLang)?:-1) >= 0) {
            TTS?.language = secondLang
            true
        } else {
            false
        }
    } catch (e: Throwable) {
        false
    }

    suspend fun selectFirstLang() = try {
        val firstLang = Locale(LanguagesUtil.getFirstLangCode())
        if ((TTS?.isLanguageAvailable(firstLang)?:-1) >= 0) {
            TTS?.language = firstLang
            true
        } else {
            false
        }
    } catch (e: Throwable) {
        false
    }

    /**
     * Unlike selectSecondLang, this only checks the second language and never changes the engine
     * locale.
     */
    suspend fun isLanguageAvailable(): Boolean {
        val secondLang = Locale(LanguagesUtil.getSecondLangCode())
        val availableLang = TTS?.isLanguageAvailable(secondLang)?:-1 >= 0
        return availableLang
    }

    fun speak(text: String) {
        try {
            if (ttsEnabled!!) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ttsGreater21(text)
                } else {
                    ttsUnder20(text)
                }
            }
        } catch (e: Throwable) {
        }
    }

    private fun ttsUnder20(text: String) {
        val map = HashMap<String, String>()
        map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "MessageId"
        TTS?.speak(text, TextToSpeech.QUEUE_FLUSH, map)
    }

    @SuppressLint("NewApi")
    private fun ttsGreater21(text: String) {
        // The same id is used for every utterance from this instance.
        val utteranceId = this.hashCode().toString() + ""
        TTS?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }

    private fun initTTS(initStatus: Int) {


        if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(context, R.string.tts_error, Toast.LENGTH_LONG).show()
            ttsEnabled = false
        } else if (initStatus == TextToSpeech.SUCCESS) {
            // Uses the device language without its country; a negative availability result or a
            // null engine falls back to US English.
            if ((TTS?.isLanguageAvailable(Locale(Locale.getDefault().language))?:-1) >= 0) {
                TTS?.language = Locale(Locale.getDefault().language)
            } else {
                TTS?.language = Locale.US
            }
            TTS?.setPitch(1.3f)
            TTS?.setSpeechRate(0.7f)
            ttsEnabled = true
        }
    }
}
