/*
 * Adapts main-menu click handling to a plain function type. The class holds the activity, scope,
 * navigation controller, widget use case and context, and each call with a menu item ID forwards
 * all of them, together with that ID, to handleMainMenuItemClick. Because it implements
 * (MainMenuItem.ID) -> Unit, an instance can be passed wherever a click lambda over menu IDs is
 * expected.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

import com.brinotix.translator.activity.compose.ui.screen.main.data.MainMenuItem
import com.brinotix.translator.domain.widget.SwitchTranslateWidgetStateUseCase

import kotlinx.coroutines.CoroutineScope

class MainMenuItemClickHandler(
    private val activity: ComponentActivity,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
    private val switchTranslateWidgetStateUseCase: SwitchTranslateWidgetStateUseCase,
    private val context: Context
) : (MainMenuItem.ID) -> Unit {

    override fun invoke(id: MainMenuItem.ID) {
        handleMainMenuItemClick(
            activity = activity,
            scope = scope,
            navController = navController,
            switchTranslateWidgetStateUseCase = switchTranslateWidgetStateUseCase,
            context = context,
            id = id
        )
    }

}
