/*
 * Actions given to onForwardToSettings: show a dialog, open settings, or close.
 */
package com.tordazo.permissions.core

interface ForwardSettingsScope {
    fun showForwardToSettingsDialog(permission: Permission)
    fun openSettings()
    fun close()
}
