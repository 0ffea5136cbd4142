/*
 * Builds the app's Compose navigation graph and adds a NavController helper for navigating by
 * route with a Bundle. The composable registers one destination per route, gives every screen the
 * same controller, and reads string arguments from the back stack entry, turning enum names back
 * into enum values with defaults when an argument is absent. The extension resolves a route to a
 * graph node and navigates by that node's id so the bundle reaches the destination. Routes that
 * match no node fall back to plain route navigation.
 */
package com.brinotix.translator.activity.compose.ui.common.navigation

import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.compose.rememberNavController

import com.brinotix.translator.activity.compose.ui.screen.camera_translator.CameraTranslatorScreen
import com.brinotix.translator.activity.compose.ui.screen.contact_us.ContactUsScreen
import com.brinotix.translator.activity.compose.ui.screen.docs_translator.WebViewScreen
import com.brinotix.translator.activity.compose.ui.screen.home.HomeScreen
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationRoutes
import com.brinotix.translator.activity.compose.ui.screen.main.MainScreen
import com.brinotix.translator.activity.compose.ui.screen.offline_languages.OfflineLanguagesScreen
import com.brinotix.translator.activity.compose.ui.screen.phrases.categories.PhraseCategoriesScreen
import com.brinotix.translator.activity.compose.ui.screen.phrases.phrases.PhrasesScreen
import com.brinotix.translator.activity.compose.ui.screen.settings.SettingsScreen
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.TranslateLanguagesScreen
import com.brinotix.translator.activity.compose.ui.screen.translator.TranslatorScreen
import com.brinotix.translator.domain.phrases.model.PhrasesCategoryID

/**
 * The controller defaults to one remembered for this composition, and the start destination
 * defaults to the Main route, so callers that need to navigate from outside must pass their own
 * controller.
 */
@Composable
fun NavHost(
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    startDestination: String = ScreenDestination.Main.route,
) {
    // The named navController parameter makes this call resolve to the library NavHost rather than
    // recursing into this function, whose parameter is called controller.
    NavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier,
    ) {
        composable(ScreenDestination.Main.route) {
            MainScreen(controller)
        }
        composable(ScreenDestination.Settings.route) {
            SettingsScreen(controller)
        }
        // A missing inputText argument becomes an empty string, so TranslatorScreen always
        // receives non-null text.
        composable(ScreenDestination.VoiceTranslator.route) { it ->

            val inputText =
                it.arguments?.getString("inputText")
                    ?: ""
            TranslatorScreen(
                controller,
                inputText = inputText
            )
        }
        composable(ScreenDestination.ContactUs.route) {
            ContactUsScreen(navController = controller)
        }
        composable(ScreenDestination.PhraseCategories.route) {
            PhraseCategoriesScreen(navController = controller)
        }
        // Only an absent argument falls back to CONVERSATION; any present string goes to valueOf,
        // which throws IllegalArgumentException unless it exactly equals a constant name (for
        // example "conversation" in lower case).
        composable(ScreenDestination.Phrases.route) { it ->
            val phrasesCatID = PhrasesCategoryID.valueOf(
              it.arguments?.getString("phrasesCategory") ?:
                    PhrasesCategoryID.CONVERSATION.name
            )
            PhrasesScreen(navController = controller, id =phrasesCatID )
        }
        composable(ScreenDestination.OfflineLanguages.route) {
            OfflineLanguagesScreen(navController = controller)
        }

        composable(
            route = ScreenDestination.TranslateLanguages.route,
        ) { it ->
            val changeLanguage = ChangeLanguage.valueOf(it.arguments?.getString("changeLanguage")?:
            ChangeLanguage.INPUT.name )
            // The same rule applies here: an absent value gives UNKNOWN, and a present value must
            // be an exact LanguagesScreenOpenedFrom constant name.
            val languagesScreenOpenedFrom =   LanguagesScreenOpenedFrom.valueOf(
                it.arguments?.getString("languagesScreenOpenedFrom")?:
                LanguagesScreenOpenedFrom.UNKNOWN .name)
            // These lines log the raw argument strings before the defaults are applied, so null
            // appears when an argument was not supplied.
            Log.d("NavHost", "TranslateLanguagesScreen: "+ it.arguments?.getString("changeLanguage"))
            Log.d("NavHost", "TranslateLanguagesScreen: "+ it.arguments?.getString("languagesScreenOpenedFrom"))

            // The screen's back callback only pops this destination through navigateUp; the
            // selection is not returned through navigation arguments here.
            TranslateLanguagesScreen(changeLanguage, languagesScreenOpenedFrom) {
                controller.navigateUp()
            }
        }
        // The document and camera destinations read no arguments and receive only the controller.
        composable(
            ScreenDestination.DocumentTranslate.route,
        ) { backStackEntry ->

            WebViewScreen(
                controller
            )

        }
        composable(
            ScreenDestination.CameraTranslate.route,
        ) { backStackEntry ->

            CameraTranslatorScreen(
                controller
            )

        }

        // Unlike the others, this route is a literal with an optional query argument, so both
        // "home" and "home?entryRoute=X" match it.
        composable(
            route = "home?entryRoute={entryRoute}",
              arguments = listOf(
                  navArgument("entryRoute") {
                      // When the query is omitted, for example with route "home", the argument
                      // resolves to TRANSLATION.
                      defaultValue = BottomNavigationRoutes.TRANSLATION.name
                  }
              )



        ) { backStackEntry ->
            val entryRoute = BottomNavigationRoutes.valueOf(
                backStackEntry.arguments?.getString("entryRoute") ?:
                BottomNavigationRoutes.TRANSLATION.name
            )
            // The string goes through valueOf and then back out through name, so only valid
            // BottomNavigationRoutes names reach HomeScreen.
            HomeScreen(controller, entryRoute.name)
        }

    }
}


// Resolves the route to a destination id so the args bundle can be passed along;
// falls back to plain route navigation when no destination matches.
fun NavController.navigate(
    route: String,
    args: Bundle,
    navOptions: NavOptions? = null,
    navigatorExtras: Navigator.Extras? = null
) {
    // createRoute turns the route into the URI form of a deep link. Navigation 2.8+ no longer
    // registers routes as deep links, so a route that no deep link matches is found by findNode.
    val request = NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(NavDestination.createRoute(route)))
        .build()
    // A deep-link match is tried first, and findNode handles routes that are registered only as
    // routes.
    val destination = graph.matchDeepLink(request)?.destination ?: graph.findNode(route)
    if (destination != null) {
        val id = destination.id
        // Navigating by id is the overload that accepts the args Bundle.
        navigate(id, args, navOptions, navigatorExtras)
    } else {
        // The bundle is not forwarded on this path, so the destination sees only the arguments
        // encoded in the route string.
        navigate(route, navOptions, navigatorExtras)
    }
}
