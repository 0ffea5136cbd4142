/*
 * Bundles everything the settings screen's event handling needs into one callable object. It can
 * then be passed as a plain (SettingsScreenEvent) -> Unit callback, such as SettingsMenuRow's
 * onEvent. Each call forwards the stored values plus the event to handleSettingsScreenEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenViewModel
import com.brinotix.translator.utils.RateUsHelper
import kotlinx.coroutines.CoroutineScope

class SettingsScreenKtExternalSyntheticLambda1(
    val viewModel: SettingsScreenViewModel,
    val navController: NavController,
    val activity: ComponentActivity?,
    val context: Context,
    val scope: CoroutineScope,
    val state: State<*>,
    val rateUsHelper: RateUsHelper
) : (SettingsScreenEvent) -> Unit {
    override fun invoke(event: SettingsScreenEvent) {
        // Arguments follow the handler's parameter order, with the event last.
        handleSettingsScreenEvent(viewModel, navController, activity, context, scope, state, rateUsHelper, event)
    }
}
