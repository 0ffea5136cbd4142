/*
 * Gives each bottom navigation tab its route string.
 */
package com.brinotix.translator.activity.compose.ui.screen.home.data

enum class BottomNavigationRoutes(val route: String) {
    TRANSLATION("translation"),
    CAMERA("camera"),
    CONVERSATION("conversation"),
    OBJECTS("objects")
}
