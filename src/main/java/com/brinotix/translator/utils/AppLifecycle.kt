/*
 * Checks whether the app's own process is marked as foreground by asking the activity manager for
 * running processes. The suspend entry point runs the check on an IO-dispatcher scope owned by
 * this object and waits on a deferred for the answer, so callers suspend instead of blocking.
 */
package com.brinotix.translator.utils

import android.app.ActivityManager
import android.content.Context
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLifecycle(private val context: Context) {

    private val scope = CoroutineScope(Dispatchers.IO)

    suspend fun isForeground(): Boolean {
        val result: CompletableDeferred<Boolean> = CompletableDeferred()
        scope.let {
            it.launch {
                result.complete(isAppOnForeground())
            }
        }
        return result.await()
    }

    private fun isAppOnForeground(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null or empty process list is treated as background.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        if (appProcesses.isEmpty()) return false
        val packageName = context.packageName
        for (appProcess in appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                appProcess.processName == packageName) {
                return true
            }
        }
        return false
    }
}
