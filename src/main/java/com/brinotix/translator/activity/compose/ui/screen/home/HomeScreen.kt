/*
 * Builds the main screen: a Scaffold whose bottom navigation bar switches between four tab
 * destinations in a nested NavHost with its own NavController, separate from the outer
 * navController handed to the translator and camera screens. The route of the current back stack
 * entry decides which tab is highlighted, whether the bar is shown, and the background and system
 * bar colour. Each tab tap calls Supremo.showInter with a key for that tab, and navigation happens
 * only in its callback, launched on a remembered coroutine scope. The conversation tab shows a
 * ChatFragment through FragmentContainer, using the activity's support fragment manager.
 */
package com.brinotix.translator.activity.compose.ui.screen.home

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.brinotix.translator.activity.compose.ui.common.keyboardAsState
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.CameraTranslatorScreen
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationItem
import com.brinotix.translator.activity.compose.ui.screen.object_translate.ObjectTranslateScreen
import com.brinotix.translator.activity.compose.ui.screen.translator.TranslatorScreen
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.utils.FragmentContainer
import com.brinotix.translator.activity.conversation.ChatFragment
import com.brinotix.translator.utils.ext.getActivity
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch

/**
 * startDestination defaults to the Translation route name. Any value passed in must equal one of
 * the four route names registered in the NavHost below, because the NavHost starts there.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    startDestination: String = BottomNavigationItem.Translation.route.name
) {
    // This controller is separate from navController and is remembered across recompositions, so
    // tab switches change only this nested back stack.
    val bottomNavController = rememberNavController()
    // This is read as state, so each navigation on bottomNavController recomposes this screen and
    // recomputes currentRoute. It is null until the NavHost has pushed its first entry.
    val backStackEntry by bottomNavController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route

    // The screen recomposes whenever the soft keyboard shows or hides, and the bottom bar is left
    // out while the keyboard is visible.
    val isKeyboardVisible by keyboardAsState()

    val context = LocalContext.current
    // The activity is unwrapped here because it is required by every showInter call in the tab
    // handlers.
    val activity = context.getActivity()
    // With no activity in the context chain, the function returns before the Scaffold and emits
    // nothing.
    if (activity == null) return

    val appTheme = LocalAppTheme.current
    // This scope is tied to this composition, so a navigate launched from a callback is cancelled
    // if HomeScreen leaves the composition first.
    val coroutineScope = rememberCoroutineScope()

    // The camera and object screens hide the bottom bar
    val isFullScreenRoute = currentRoute == "CAMERA" || currentRoute == "OBJECTS"
    // The route is compared with literal strings here and for isFullScreenRoute, so these literals
    // must match the route names used in the NavHost or the checks never hold. Only the
    // conversation route gets a transparent background.
    val bgColor: Color = if (currentRoute == "CONVERSATION") Color.Transparent else appTheme.translatorBackground
    // This runs during composition, so it is repeated on every recomposition and follows bgColor
    // as the route changes.
    appTheme.setSystemBarsColor(bgColor)

    Scaffold(
        bottomBar = { 
            if (isFullScreenRoute.not() && isKeyboardVisible.not()) {
                // Only the top corners are clipped, to 24 dp. A tonalElevation of 0 keeps
                // Material3 from tinting containerColor.
                NavigationBar(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                    containerColor = appTheme.bottomNavigationViewBackground,
                    contentColor = Color.Transparent,
                    tonalElevation = 0.dp
                ) {
                    // selected compares currentRoute with each item's route name, so no item is
                    // highlighted while currentRoute is null or names a route outside items.
                    BottomNavigationItem.items.forEach { item ->
                        val selected = currentRoute == item.route.name
                        NavigationBarItem(
                            selected = selected,
                            onClick = { 
                                when (item) {
                                    BottomNavigationItem.Translation -> {
                                        // Navigation runs only inside this callback, so the tab
                                        // switches only if showInter invokes it. launchSingleTop
                                        // and popUpTo keep the back stack from growing with
                                        // each tap.
                                        Supremo.showInter(activity, "Translator1_Inter-main_1741687345259") {
                                            coroutineScope.launch {
                                                bottomNavController.navigate(item.route.name) {
                                                    // popUpTo the start destination (not inclusive)
                                                    // keeps at most one tab above it. For example,
                                                    // starting on Translation, tapping Camera and then
                                                    // Objects leaves the stack as Translation, Objects,
                                                    // so Back from Objects returns to Translation.
                                                    popUpTo(bottomNavController.graph.startDestinationId)
                                                    launchSingleTop = true
                                                }
                                            }
                                        }
                                    }
                                    // This is the same flow as Translation, differing only in the
                                    // key passed to showInter, and the same holds for the Objects
                                    // and Conversation branches.
                                    BottomNavigationItem.Camera -> {
                                        Supremo.showInter(activity, "Translator1_interCamera_1750057129480") {
                                            coroutineScope.launch {
                                                bottomNavController.navigate(item.route.name) {
                                                    popUpTo(bottomNavController.graph.startDestinationId)
                                                    launchSingleTop = true
                                                }
                                            }
                                        }
                                    }
                                    BottomNavigationItem.Objects -> {
                                        Supremo.showInter(activity, "Translator1_interObject_1750057341763") {
                                            coroutineScope.launch {
                                                bottomNavController.navigate(item.route.name) {
                                                    popUpTo(bottomNavController.graph.startDestinationId)
                                                    launchSingleTop = true
                                                }
                                            }
                                        }
                                    }
                                    // As in the other branches, if the callback never runs, the
                                    // bar stays on the current tab and currentRoute does not
                                    // change.
                                    BottomNavigationItem.Conversation -> {
                                        Supremo.showInter(activity, "Translator1_interConversation_1750057387220") {
                                            coroutineScope.launch {
                                                bottomNavController.navigate(item.route.name) {
                                                    popUpTo(bottomNavController.graph.startDestinationId)
                                                    launchSingleTop = true
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                            icon = {
                                Icon(
                                    painter = painterResource(
                                        id = if (selected) item.iconSelectedRes else item.iconRes,
                                    ),
                                    contentDescription = stringResource(item.label)
                                )
                            },
                            label = {
                                Text(
                                    text = stringResource(item.label),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = geometriaFontFamily,
                                    letterSpacing = (-0.25).sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = appTheme.bottomNavigationViewItemSelectedTint,
                                selectedTextColor = appTheme.bottomNavigationViewItemSelectedTint,
                                indicatorColor = Color.Transparent,
                                unselectedIconColor = appTheme.bottomNavigationViewItemUnselectedTint,
                                unselectedTextColor = appTheme.bottomNavigationViewItemUnselectedTint,
                            )
                        )
                    }
                }
            }
        },
        containerColor = bgColor
    ) { innerPadding ->
        NavHost(
            navController = bottomNavController,
            startDestination = startDestination,
            modifier = Modifier.padding(innerPadding)
        ) {
            // Each route string registered here is the one that selected, isFullScreenRoute and
            // bgColor compare against. Translator and camera receive the outer navController
            // rather than bottomNavController.
            composable(BottomNavigationItem.Translation.route.name) { 
                TranslatorScreen(navController) 
            }

            composable(BottomNavigationItem.Camera.route.name) { 
                CameraTranslatorScreen(navController)
            }

            composable(BottomNavigationItem.Objects.route.name) {
                // This destination receives no controller, so it has no navController of its own
                // to navigate with.
                ObjectTranslateScreen()
            }

            composable(BottomNavigationItem.Conversation.route.name) {
                // Unwraps LocalContext with getActivity, like above, before casting.
                val activity = context.getActivity() as? FragmentActivity
                // The manager is null if the context holds no activity or the activity is not a
                // FragmentActivity. In that case this destination draws nothing.
                val fragmentManager = activity?.supportFragmentManager

                if (fragmentManager != null) {
                    // Replaces the container content with a new ChatFragment tagged
                    // CHAT_FRAGMENT_TAG each time this destination commits.
                    FragmentContainer(
                        modifier = Modifier.fillMaxSize(),
                        fragmentManager = fragmentManager,
                        commit = { replace(it, ChatFragment(), ChatFragment.CHAT_FRAGMENT_TAG) }
                    )
                }
            }
        }
    }
}
