/*
 * Opens the Home destination on its CONVERSATION entry when the caller passes hasAccess as true,
 * and starts the paywall with "chat" otherwise.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationRoutes
import com.brinotix.translator.utils.startPaywall

fun menuLiveChat(
    hasAccess: Boolean,
    navController: NavHostController,
    activity: ComponentActivity
) {
    if (hasAccess) {
        navController.navigate(ScreenDestination.Home.createRoute(BottomNavigationRoutes.CONVERSATION))
    } else {
        // This branch does no navigation, so the back stack stays as it was while the paywall
        // opens.
        activity.startPaywall("chat")
    }
}
