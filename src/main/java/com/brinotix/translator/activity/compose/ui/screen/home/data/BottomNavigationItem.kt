/*
 * Describes the four bottom navigation tabs. Each tab pairs a route with two drawable icons and a
 * label string resource. Each tab is a singleton object of a sealed class, so a when over
 * BottomNavigationItem can cover every tab without an else branch. The companion items list
 * gathers the tabs in a fixed order, from Translation to Objects.
 */
package com.brinotix.translator.activity.compose.ui.screen.home.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brinotix.translator.R

/**
 * The constructor takes the route as a BottomNavigationRoutes value rather than a raw string, so
 * every tab must use one of that enum's constants.
 */
sealed class BottomNavigationItem(
    val route: BottomNavigationRoutes,
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconSelectedRes: Int,
    @StringRes val label: Int
) {
    data object Translation : BottomNavigationItem(
        route = BottomNavigationRoutes.TRANSLATION,
        iconRes = R.drawable.ic_bottom_navigation_translation,
        iconSelectedRes = R.drawable.ic_bottom_navigation_translation_selected,
        label = R.string.translation
    )

    data object Camera : BottomNavigationItem(
        route = BottomNavigationRoutes.CAMERA,
        iconRes = R.drawable.ic_bottom_navigation_camera,
        iconSelectedRes = R.drawable.ic_bottom_navigation_camera_selected,
        label = R.string.camera
    )

    data object Conversation : BottomNavigationItem(
        route = BottomNavigationRoutes.CONVERSATION,
        iconRes = R.drawable.ic_bottom_navigation_conversation,
        iconSelectedRes = R.drawable.ic_bottom_navigation_conversation_selected,
        label = R.string.conversation
    )

    data object Objects : BottomNavigationItem(
        route = BottomNavigationRoutes.OBJECTS,
        iconRes = R.drawable.ic_bottom_navigation_objects,
        iconSelectedRes = R.drawable.ic_bottom_navigation_objects_selected,
        label = R.string.objects
    )

    companion object {
        /**
         * A tab declared above but left out of this list is missing from anything built from
         * items.
         */
        val items = listOf(
            Translation,
            Camera,
            Conversation,
            Objects
        )
    }
}
