package com.brinotix.translator.utils.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import kotlin.math.roundToInt

/** The activity behind this context (unwrapping ContextWrappers), or null if there is none. */
fun Context.getActivity(): ComponentActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is ComponentActivity) return context
        context = context.baseContext
    }
    return null
}

/** Starts the app anew from its launcher activity in a fresh task and closes this one. */
fun Activity.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(intent.component))
    finish()
}

/** Closes this activity and all below it in the task, which leaves the app. */
fun Activity.exitApp() {
    finishAffinity()
}

@JvmName("exitAppOf")
fun exitApp(activity: Activity) = activity.exitApp()

/** Shows [text] in a toast; nothing for null or empty text. */
fun Context.showToast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    if (text.isNullOrEmpty()) return
    Toast.makeText(this, text, duration).show()
}

/** Shows the string [resId] in a toast; nothing for null. */
fun Context.showToast(@StringRes resId: Int?, duration: Int = Toast.LENGTH_SHORT) {
    if (resId == null) return
    showToast(getString(resId), duration)
}

/** Opens [url] in a browser; shows nothing when no app can open it. */
fun Context.openBrowserLink(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: ActivityNotFoundException) {
    }
}

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("getDpOf")
fun Int.getDp(): Int = dp
