/*
 * Shared helpers: string cleanup, a typewriter-style reveal of a chat message bound to a
 * lifecycle's coroutine scope, reading saved language codes, hiding the soft keyboard and parsing
 * a JSON asset.
 */
package com.brinotix.translator.utils

import android.app.Activity
import android.content.res.AssetManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import tordazo.chatgpt.data.api.chat.MessageUI
import com.appizona.yehiahd.fastsave.FastSave
import com.brinotix.translator.share.MyApplication
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

fun String.removeAllDelimiters() = removeAllSpace().removeAllEnter().removeSpecialSymbols()

fun String.removeAllSpace() = replace(" ", "")

fun String.removeAllEnter() = replace("\n", "")

fun String.removeSpecialSymbols(): String {
    // The trailing - sits just before the closing bracket, so it is literal, not a range; each of
    // the eleven listed characters is removed.
    val regex = Regex("[~!@#\$%^&*+-]")
    return replace(regex, "")
}

// Reveals the message content one character at a time, then restores the full text.
fun Lifecycle.printMessage(
    startMessageUI: MessageUI,
    actionPrint: (messageUI: MessageUI) -> Unit,
    actionEnd: (messageUI: MessageUI) -> Unit
) {
    var startSlice = 0
    val startContent = startMessageUI.content
    // This scope is cancelled when the lifecycle is destroyed, so a reveal cut short that way
    // never calls actionEnd.
    coroutineScope.launch {
        // Example: for "Hi" actionPrint sees "H", then "Hi", each after a 30 ms pause; empty
        // content skips straight to actionEnd.
        while (startSlice < startContent.length) {
            startSlice++
            delay(30)
            startMessageUI.content = startContent.substring(0, startSlice)
            actionPrint(startMessageUI)
        }
        startMessageUI.content = startContent
        actionEnd(startMessageUI)
    }
}

/**
 * Falls back to the device's current language code when nothing is stored under the key.
 */
fun FastSave.getFirstLang(): String = getString(MyApplication.FIRST_LANG_CODE, Locale.getDefault().language)

fun FastSave.getSecondLang(): String = getString(MyApplication.SEC_LANG_CODE, Locale.getDefault().language)

fun hideKeyboard(activity: Activity) {
    try {
        val view: View = activity.currentFocus ?: View(activity)

        val manager: InputMethodManager? =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The asset stream is closed by use before parsing; a missing file or malformed JSON throws to the
 * caller.
 */
fun AssetManager.readJSONFile(fileName: String): JSONObject {
    return JSONObject(open(fileName).bufferedReader().use { it.readText() })
}
