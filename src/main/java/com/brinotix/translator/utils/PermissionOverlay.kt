/*
 * Requests the draw-over-other-apps permission through the system settings screen and reports the
 * outcome to a caller-supplied callback. The launcher is registered when the object is
 * constructed, so the object must be created while the activity can still register for results.
 * When the user returns, the permission is checked again instead of reading the result code.
 */
package com.brinotix.translator.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

class PermissionOverlay(val activity: AppCompatActivity) {
    /**
     * Holds the latest callback so the launcher's result handler, fixed at construction, can reach
     * it. A new request replaces the old callback.
     */
    private var action: ((isPermOverlay: Boolean) -> Unit)? = null

    private val resultLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            action?.invoke(checkOverlay(activity))
        }

    /**
     * If the permission is already granted, the callback runs at once and no settings screen
     * opens.
     */
    fun requestOverlayPerm(activity: AppCompatActivity, action: (isPermOverlay: Boolean) -> Unit) {
        this.action = action
        if (checkOverlay(activity)) {
            action.invoke(true)
            return
        }
        val packageName: String = activity.packageName
        resultLauncher.launch(
            Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:$packageName")
            )
        )
    }

    companion object {
        fun checkOverlay(context: Context): Boolean {
            return Settings.canDrawOverlays(context)
        }
    }
}
