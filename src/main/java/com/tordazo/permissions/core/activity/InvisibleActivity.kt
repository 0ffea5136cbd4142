/*
 * Runs one permission request at a time inside a content-only activity that is driven by static
 * state. open() stores the permission, the callback and three event names in the companion, then
 * starts the activity. onCreate sends the request either to the runtime permission dialog or to a
 * system settings screen, depending on isSpecialPermission. Settings screens return no usable
 * verdict, so their handlers re-read the real state on return. Outcomes reach the callback as
 * required, granted, denied or forward-to-settings, and most paths end in finish(). onDestroy then
 * clears the shared state so that the next open() is accepted.
 */
package com.tordazo.permissions.core.activity

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.BODY_SENSORS_BACKGROUND
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_SETTINGS
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.Permission
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.permissions.core.dialog.PermissionDialog
import com.tordazo.permissions.events.sendFirebaseEvent

/**
 * Request state lives in the companion object, so only one request can be in flight at a time. A
 * second open() while a request is in flight is dropped, and its callback is never called.
 */
internal class InvisibleActivity : AppCompatActivity(), ForwardSettingsScope {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeInvisible()
        // Also set in open(), so the guard takes effect before the activity exists.
        alreadyStarted = true
        // Null once release() has run. Nothing is requested then, and the activity stays open.
        // A recreated activity receives the pending result instead of requesting again.
        if (savedInstanceState == null) permission?.let {
            request(it)
        }
    }

    override fun onDestroy() {
        // A configuration change destroys and recreates the activity. Keeping the static state
        // across that change lets the new instance's launchers deliver the pending result to the
        // same callback. Only a real finish clears the state and reopens the open() guard.
        if (!isChangingConfigurations) {
            release()
            alreadyStarted = false
        }
        super.onDestroy()
    }

    /**
     * Sets a bare, full-screen View as the only content. Because the view is clickable and
     * focusable and has an empty listener, taps inside this window are consumed and trigger
     * nothing.
     */
    private fun makeInvisible() {
        val view = View(this)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.isClickable = true
        view.isFocusable = true
        view.setOnClickListener { }
        setContentView(view)
    }

    /**
     * After release() has set isSpecialPermission to null, this method does nothing. A true value
     * selects a settings-based flow for one of seven constants. A false value uses the runtime
     * dialog for any permission string.
     */
    private fun request(permission: String) {
        isSpecialPermission?.let {
            if (it) {
                when (permission) {
                    WRITE_SETTINGS -> requestWriteSettingsPermissionNow()
                    POST_NOTIFICATIONS -> requestNotificationPermissionNow()
                    MANAGE_EXTERNAL_STORAGE -> requestManageExternalStoragePermissionNow()
                    SYSTEM_ALERT_WINDOW -> requestSystemAlertWindowPermissionNow()
                    BODY_SENSORS_BACKGROUND -> requestBodySensorsBackgroundPermissionNow()
                    REQUEST_INSTALL_PACKAGES -> requestInstallPackagesPermissionNow()
                    ACCESS_BACKGROUND_LOCATION -> requestAccessBackgroundLocationPermissionNow()
                }
            } else {
                requestNormalPermissionNow(permission)
            }
        }
    }

    /**
     * The launcher is registered in a property initializer, because the Activity Result API
     * requires registration before the activity is started. Every launcher below follows the same
     * rule. This also lets a recreated instance receive a result that its predecessor launched.
     */
    private val requestNormalPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onRequestNormalPermissionsResult(it)
        }

    private fun requestNormalPermissionNow(permission: String) {
        // If the permission is already granted, the callback gets granted(false) and the activity
        // finishes, with no event sent and no onPermissionRequired call. Otherwise the open event
        // and onPermissionRequired come before the system dialog.
        if (!TordazoPermissions.isGranted(applicationContext, permission)) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            requestNormalPermissionLauncher.launch(permission)
        } else {
            permissionCallback?.onPermissionGranted(false)
            finish()
        }
    }

    private val requestBackgroundLocationLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onRequestBackgroundLocationPermissionResult(it)
        }

    /**
     * Follows the same flow as requestNormalPermissionNow. Its result handler checks the rationale
     * for ACCESS_BACKGROUND_LOCATION directly instead of the stored permission.
     */
    private fun requestAccessBackgroundLocationPermissionNow() {
        if (!TordazoPermissions.isGranted(applicationContext, ACCESS_BACKGROUND_LOCATION)) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            requestBackgroundLocationLauncher.launch(ACCESS_BACKGROUND_LOCATION)
        } else {
            permissionCallback?.onPermissionGranted(false)
            finish()
        }
    }

    private val requestSystemAlertWindowLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is ignored and the handler re-reads canDrawOverlays. Passing
            // fromLauncher true makes it send an access or deny event; fromSettings stays false.
            onRequestSystemAlertWindowPermissionResult(true, false)
        }

    private fun requestSystemAlertWindowPermissionNow() {
        // If overlays are already allowed, the handler runs directly with both flags false. No
        // event is sent, and the callback gets granted(false).
        if (!Settings.canDrawOverlays(applicationContext)) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // The package: URI opens the screen for this app instead of the full app list. The
            // write-settings and all-files intents below use the same URI.
            intent.data = Uri.parse("package:" + applicationContext.packageName)
            requestSystemAlertWindowLauncher.launch(intent)
        } else {
            onRequestSystemAlertWindowPermissionResult(false, false)
        }
    }

    private val requestWriteSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRequestWriteSettingsPermissionResult(true, false)
        }

    private fun requestWriteSettingsPermissionNow() {
        if (!Settings.System.canWrite(applicationContext)) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + applicationContext.packageName)
            requestWriteSettingsLauncher.launch(intent)
        } else {
            onRequestWriteSettingsPermissionResult(false, false)
        }
    }

    private val requestManageExternalStorageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRequestManageExternalStoragePermissionResult(true, false)
        }

    private fun requestManageExternalStoragePermissionNow() {
        // Below API 30 (R) this condition is false, so no screen opens. For example, on SDK 29 the
        // else branch calls the handler with (false, false), and the handler reports
        // granted(false) without sending an event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            var intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:" + applicationContext.packageName)
            // If no activity handles the per-app all-files screen, the general all-files list is
            // opened instead, without package data.
            if (intent.resolveActivity(packageManager) == null) {
                intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
            }
            requestManageExternalStorageLauncher.launch(intent)
        } else {
            onRequestManageExternalStoragePermissionResult(false, false)
        }
    }

    private val requestInstallPackagesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRequestInstallPackagesPermissionResult(true, false)
        }

    private fun requestInstallPackagesPermissionNow() {
        // On API 26 and above, the unknown-sources screen opens even when installs are already
        // allowed. The open event and onPermissionRequired are only sent when installs are not
        // allowed. Below API 26 the handler reports granted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!applicationContext.packageManager.canRequestPackageInstalls()) {
                openEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionRequired()
            }
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            intent.data = Uri.parse("package:" + applicationContext.packageName)
            requestInstallPackagesLauncher.launch(intent)
        } else {
            onRequestInstallPackagesPermissionResult(false, false)
        }
    }

    private val requestNotificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRequestNotificationPermissionResult(true, false)
        }

    private fun requestNotificationPermissionNow() {
        // The app notification settings screen is opened on API 26 and above, and it identifies
        // the app through EXTRA_APP_PACKAGE rather than a data URI. As with installs, the screen
        // opens even when notifications are already enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TordazoPermissions.areNotificationsEnabled(applicationContext)) {
                openEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionRequired()
            }
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
            requestNotificationLauncher.launch(intent)
        } else {
            onRequestNotificationPermissionResult(false, false)
        }
    }

    private val requestBodySensorsBackgroundLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            onRequestBodySensorsBackgroundPermissionResult(it)
        }

    /**
     * Follows the same flow as the background-location request, using its own launcher and a
     * rationale check on BODY_SENSORS_BACKGROUND.
     */
    private fun requestBodySensorsBackgroundPermissionNow() {
        if (!TordazoPermissions.isGranted(applicationContext, BODY_SENSORS_BACKGROUND)) {
            openEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionRequired()
            requestBodySensorsBackgroundLauncher.launch(BODY_SENSORS_BACKGROUND)
        } else {
            permissionCallback?.onPermissionGranted(false)
            finish()
        }
    }

    /**
     * A grant sends the access event and calls granted(false). A denial either forwards to
     * settings or sends the deny event and calls denied(false).
     */
    private fun onRequestNormalPermissionsResult(isGranted: Boolean) {
        if (isGranted) {
            accessEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionGranted(false)
        } else {
            // If release() has already cleared the permission, this returns without calling the
            // callback or finish().
            val requestedPermission = permission ?: return
            // Denied permanently: let the callback decide whether to forward to the app settings
            if (!shouldShowRequestPermissionRationale(requestedPermission)) {
                // This returns before finish() and sends no deny event. The activity stays alive
                // as the ForwardSettingsScope, and it is finished later by close(), the dialog's
                // close button or onSettingsResult.
                permissionCallback?.onForwardToSettings(this)
                return
            }
            denyEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionDenied(false)
        }
        finish()
    }

    private fun onRequestBackgroundLocationPermissionResult(granted: Boolean) {
        if (granted) {
            accessEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionGranted(false)
        } else {
            // As in the normal handler, a false rationale after a denial is treated as permanent
            // and hands control to onForwardToSettings.
            if (!shouldShowRequestPermissionRationale(ACCESS_BACKGROUND_LOCATION)) {
                permissionCallback?.onForwardToSettings(this)
                return
            }
            denyEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionDenied(false)
        }
        finish()
    }

    /**
     * fromLauncher only controls whether an access or deny event is sent, and fromSettings is
     * passed on to the callback. The three call sites use three pairs: (false, false) when the
     * permission is already held, (true, false) on return from the launcher, and (true, true) on
     * return from the app details screen.
     */
    private fun onRequestSystemAlertWindowPermissionResult(
        fromLauncher: Boolean = false,
        fromSettings: Boolean = false
    ) {
        if (Settings.canDrawOverlays(applicationContext)) {
            if (fromLauncher) accessEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionGranted(fromSettings)
        } else {
            if (fromLauncher) denyEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionDenied(fromSettings)
        }
        finish()
    }

    private fun onRequestWriteSettingsPermissionResult(
        fromLauncher: Boolean = false,
        fromSettings: Boolean = false
    ) {
        // Applies the same rule as the overlay handler, using Settings.System.canWrite as the
        // current state.
        if (Settings.System.canWrite(applicationContext)) {
            if (fromLauncher) accessEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionGranted(fromSettings)
        } else {
            if (fromLauncher) denyEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionDenied(fromSettings)
        }
        finish()
    }

    private fun onRequestManageExternalStoragePermissionResult(
        fromLauncher: Boolean = false,
        fromSettings: Boolean = false
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (fromLauncher) accessEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionGranted(fromSettings)
            } else {
                if (fromLauncher) denyEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionDenied(fromSettings)
            }
        } else permissionCallback?.onPermissionGranted(fromSettings)
        finish()
    }

    private fun onRequestInstallPackagesPermissionResult(
        fromLauncher: Boolean = false,
        fromSettings: Boolean = false
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (applicationContext.packageManager.canRequestPackageInstalls()) {
                if (fromLauncher) accessEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionGranted(fromSettings)
            } else {
                if (fromLauncher) denyEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionDenied(fromSettings)
            }
        } else permissionCallback?.onPermissionGranted(fromSettings)
        finish()
    }

    private fun onRequestNotificationPermissionResult(
        fromLauncher: Boolean = false,
        fromSettings: Boolean = false
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TordazoPermissions.areNotificationsEnabled(applicationContext)) {
                if (fromLauncher) accessEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionGranted(fromSettings)
            } else {
                if (fromLauncher) denyEvent.sendFirebaseEvent()
                permissionCallback?.onPermissionDenied(fromSettings)
            }
        } else permissionCallback?.onPermissionGranted(fromSettings)
        finish()
    }

    private fun onRequestBodySensorsBackgroundPermissionResult(granted: Boolean) {
        if (granted) {
            accessEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionGranted(false)
        } else {
            // A false rationale after a denial forwards to settings and leaves the activity open,
            // as in the other runtime handlers.
            if (!shouldShowRequestPermissionRationale(BODY_SENSORS_BACKGROUND)) {
                permissionCallback?.onForwardToSettings(this)
                return
            }
            denyEvent.sendFirebaseEvent()
            permissionCallback?.onPermissionDenied(false)
        }
        finish()
    }

    /**
     * Delegates to the activity implementation. After a denial, the result handlers read false as
     * a permanent denial and route to onForwardToSettings.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return super.shouldShowRequestPermissionRationale(permission)
    }

    override fun showForwardToSettingsDialog(permission: Permission) {
        // The positive button leads to openSettings, whose result is handled by onSettingsResult.
        // The close button only finishes the activity, so no granted or denied callback is sent on
        // that path.
        PermissionDialog(this, permission)
            .setOnPositiveClick { openSettings() }
            .setOnCloseClick { finish() }
            .show()
    }

    private val forwardToSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result code is accepted; onSettingsResult decides the outcome from the current
            // permission state.
            onSettingsResult()
        }

    override fun openSettings() {
        // Opens the application details screen for this package, where the user can change
        // permissions by hand.
        val i = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                "package",
                packageName, null
            )
        )
        forwardToSettingsLauncher.launch(i)
    }

    /**
     * Re-checks the actual state after the user returns from app details. The five settings-based
     * permissions reuse their handlers with (true, true). Everything else, including
     * ACCESS_BACKGROUND_LOCATION and BODY_SENSORS_BACKGROUND, falls through to an isGranted check.
     * For example, a CAMERA grant made in settings gives the access event and granted(true). Each
     * branch finishes, and a null permission does nothing.
     */
    private fun onSettingsResult() {
        permission?.let {
            when (it) {
                WRITE_SETTINGS -> onRequestWriteSettingsPermissionResult(true, true)
                POST_NOTIFICATIONS -> onRequestNotificationPermissionResult(true, true)
                MANAGE_EXTERNAL_STORAGE -> onRequestManageExternalStoragePermissionResult(
                    true,
                    true
                )
                SYSTEM_ALERT_WINDOW -> onRequestSystemAlertWindowPermissionResult(true, true)
                REQUEST_INSTALL_PACKAGES -> onRequestInstallPackagesPermissionResult(true, true)
                else -> {
                    if (TordazoPermissions.isGranted(applicationContext, it)) {
                        accessEvent.sendFirebaseEvent()
                        permissionCallback?.onPermissionGranted(true)
                    } else {
                        denyEvent.sendFirebaseEvent()
                        permissionCallback?.onPermissionDenied(true)
                    }
                    finish()
                }
            }
        }
    }

    /**
     * Lets the forward-to-settings callback end the request without a verdict.
     */
    override fun close() = finish()

    /**
     * The event names are not cleared here, but open() overwrites all six request fields before
     * the next start.
     */
    private fun release() {
        permissionCallback = null
        permission = null
        isSpecialPermission = null
    }

    companion object {
        /**
         * Set both by open() before startActivity and by onCreate. It is cleared only in onDestroy
         * outside configuration changes, so it covers the whole request.
         */
        private var alreadyStarted: Boolean = false

        private var permission: String? = null

        /**
         * Null before the first open() and after release(), and in both cases request() does
         * nothing.
         */
        private var isSpecialPermission: Boolean? = null

        /**
         * Every callback use is null-safe, so a null callback still lets the activity run and
         * finish silently.
         */
        private var permissionCallback: PermissionCallback? = null

        private var openEvent: String? = null

        private var accessEvent: String? = null

        private var denyEvent: String? = null

        // Request state is kept in static fields and read by the activity once it starts
        internal fun open(
            context: Context,
            permission: String,
            isSpecialPermission: Boolean,
            permissionCallback: PermissionCallback?,
            openEvent: String? = null,
            accessEvent: String? = null,
            denyEvent: String? = null
        ) {
            // Any caller's state is ignored while a request is pending or live, because the fields
            // below would overwrite the active request.
            if (alreadyStarted) return
            alreadyStarted = true
            this.permission = permission
            this.isSpecialPermission = isSpecialPermission
            this.permissionCallback = permissionCallback
            this.openEvent = openEvent
            this.accessEvent = accessEvent
            this.denyEvent = denyEvent
            val intent = Intent(context, InvisibleActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an activity, such as an
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
