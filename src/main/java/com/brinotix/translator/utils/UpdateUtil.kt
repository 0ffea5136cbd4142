/*
 * Drives a flexible in-app update through the Play Core AppUpdateManager. checkAppUpdate either
 * starts the flexible download flow or, when an earlier download has finished, shows a dialog
 * whose button installs it. The listener added by registerListener shows the same dialog when a
 * running download completes and removes itself once the update is installed. The listener field
 * keeps that registration so unregisterListener can detach it.
 */
package com.brinotix.translator.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import com.brinotix.translator.databinding.UpdateRequesBinding
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task

class UpdateUtil(val context: Context) {
    private val RC_APP_UPDATE: Int = 11
    private val mAppUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private var listener: InstallStateUpdatedListener? = null


    fun checkAppUpdate(activity: Activity) {
        val appUpdateInfoTask: Task<AppUpdateInfo> = mAppUpdateManager.appUpdateInfo
        // The flow starts only when an update exists and the flexible type is allowed; otherwise a
        // finished download still gets the install prompt.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
                    // Request code 123 is what the activity receives in its result callback for
                    // this flow; any failure here is only logged.
                    mAppUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 123
                    )
                } catch (e: Throwable) {
                    logEvent("startUpdate error: ${e.message}")
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupUpdate(activity)
            }
        }
    }

    fun registerListener(activity: Activity) {
        // also stores the new listener before it is registered, so unregisterListener can later
        // find and remove it.
        mAppUpdateManager.registerListener(createListener(activity).also { listener = it })
    }

    fun unregisterListener() {
        listener?.let {
            try {
                mAppUpdateManager.unregisterListener(it)
                // Cleared only after a successful unregister, so a failed attempt keeps the
                // reference for another try.
                listener = null
            } catch (e: Throwable) {
                logEvent("unregisterListener error: ${e.message}")
            }
        }
    }

    private fun popupUpdate(activity: Activity) {
        logEvent("popupUpdate")
        val binding = UpdateRequesBinding.inflate(activity.layoutInflater)
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)

        binding.rateSubmit.setOnClickListener {
            // completeUpdate installs the downloaded update and restarts the app, so the dialog is
            // dismissed first.
            dialog.dismiss()
            mAppUpdateManager.completeUpdate()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }


    private fun logEvent(message: String) {
        Log.d("InAppUpdate", message)
    }

    private fun createListener(activity: Activity): InstallStateUpdatedListener {
        return object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                when {
                    // Fires while the app runs as soon as the download finishes, giving the same
                    // prompt that checkAppUpdate shows on a later check.
                    state.installStatus() == InstallStatus.DOWNLOADED -> {
                        popupUpdate(activity)
                    }
                    state.installStatus() == InstallStatus.INSTALLED -> {
                        // Once installed, the listener removes itself so no further states reach
                        // it.
                        mAppUpdateManager.unregisterListener(this)
                    }
                    else -> {
                        Log.d("update_tag", "InstallStateUpdatedListener: state: " + state.installStatus())
                    }
                }
            }
        }
    }
}
