// Stand-in for Play's in-app updates (the Play Store is not here): plain, no update is ever
// available, so no flow starts and no install state is reported; listeners are only kept.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

object AppUpdateManagerFactory {

    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager()
}

class AppUpdateManager internal constructor() {

    private val listeners = mutableSetOf<InstallStateUpdatedListener>()

    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Task(AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE))

    /** False: with no update available there is no flow to start. */
    fun startUpdateFlowForResult(
        appUpdateInfo: AppUpdateInfo,
        appUpdateType: Int,
        activity: Activity,
        requestCode: Int,
    ): Boolean = false

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners.remove(listener)
    }

    /** Nothing was downloaded, so there is nothing to install. */
    fun completeUpdate() {
    }
}

class AppUpdateInfo internal constructor(private val updateAvailability: Int) {

    fun updateAvailability(): Int = updateAvailability

    /** Nothing is ever downloaded, so the status is Play's unknown. */
    fun installStatus(): Int = InstallStatus.UNKNOWN

    fun isUpdateTypeAllowed(appUpdateType: Int): Boolean = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
}
