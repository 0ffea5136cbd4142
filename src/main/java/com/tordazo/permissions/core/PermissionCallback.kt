/*
 * Hooks a permission request reports through, including a ForwardSettingsScope for the settings
 * path.
 */
package com.tordazo.permissions.core

interface PermissionCallback {
    fun onPermissionRequired()
    fun onPermissionGranted(fromSettings: Boolean)
    fun onPermissionDenied(fromSettings: Boolean)
    fun onForwardToSettings(scope: ForwardSettingsScope)
}
