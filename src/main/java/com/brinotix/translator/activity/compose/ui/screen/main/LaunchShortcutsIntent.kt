/*
 * Suspend wrapper that forwards the navigation controller, paywall launcher and coroutine scope to
 * the activity's handleShortcutsIntent extension, so the main screen can run shortcut handling
 * with a single call.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.activity.ComponentActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.navigation.NavHostController

import com.brinotix.translator.activity.premium.PaywallInput
import com.brinotix.translator.activity.premium.PaywallResult

import kotlinx.coroutines.CoroutineScope

suspend fun launchShortcutsIntent(
    activity: ComponentActivity,
    navController: NavHostController,
    paywallLauncher: ManagedActivityResultLauncher<PaywallInput, PaywallResult>,
    scope: CoroutineScope
) {
    // Arguments are passed by name, so a reorder of the extension's parameters cannot silently
    // swap them here.
    activity.handleShortcutsIntent(
        navController = navController,
        paywallLauncher = paywallLauncher,
        scope = scope
    )
}
