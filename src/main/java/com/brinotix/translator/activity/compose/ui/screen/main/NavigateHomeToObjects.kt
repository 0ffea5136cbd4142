/*
 * Navigates to the Home destination with the route that ScreenDestination.Home.createRoute builds
 * for the OBJECTS bottom navigation entry.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.navigation.NavHostController

import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationRoutes

fun menuObjectTranslate(navController: NavHostController) {
    navController.navigate(ScreenDestination.Home.createRoute(BottomNavigationRoutes.OBJECTS))
}
