/*
 * Closed set of restore outcomes: billing not connected, success or failure.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

sealed class RestoreState {
    object BillingNotConnected : RestoreState()
    object Success : RestoreState()
    object Failed : RestoreState()
}
