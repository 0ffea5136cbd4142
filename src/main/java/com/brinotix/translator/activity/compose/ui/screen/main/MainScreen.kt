/*
 * Builds the main menu screen: a toolbar above a two-column grid of feature cards. Card clicks go
 * through Supremo.showInter, and the navigation or menu helper runs inside its callback.
 * MainScreen feeds the view model's state into Content, which passes it to Menu, and the card
 * composables report only a MainMenuItem.ID back up. On first composition the screen may ask for
 * notification permission, creates shortcuts, handles widget extras on the launching intent and
 * may open a paywall based on the stored launch count. Shortcut intents are handled on ON_CREATE,
 * and shortcuts that end at the paywall resume through premiumActivityResultLauncher by matching
 * the PaywallInput tag.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.OnLifecycleEvent
import com.brinotix.translator.activity.compose.ui.common.ToolbarWithSwitches
import com.brinotix.translator.activity.compose.ui.common.navigation.navigate
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.common.rememberPremiumScreenContract
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationRoutes
import com.brinotix.translator.activity.compose.ui.screen.main.data.MainMenuItem
import com.brinotix.translator.activity.compose.ui.screen.main.state.MainScreenState
import com.brinotix.translator.activity.compose.ui.screen.main.state.MainScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.onboarding.common.OnBoardingActivity
import com.brinotix.translator.activity.premium.PaywallInput
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.document.DocumentRecognizer
import com.brinotix.translator.domain.document.SaveDocumentImageToCacheUseCase
import com.brinotix.translator.domain.widget.SwitchTranslateWidgetStateUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.RateUsHelper
import com.brinotix.translator.utils.Shortcut
import com.brinotix.translator.utils.ext.equalsAnyOf
import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.supremo.supremo.base.Supremo
import com.test.iaus.InAppUpdates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Top-level and never reset here, so it lives for the whole process. Once the launch-count paywall
 * has opened, later entries of MainScreen into composition in the same process skip it.
 */
private var paywallByLaunchCountWasShowed = false

@Composable
fun MainScreen(
    controller: NavHostController = rememberNavController(),
) {
    val context = LocalContext.current
    // Without an activity nothing is composed at all, because the permission launcher, the intent
    // handling and the Supremo calls below all take it.
    val activity = context.getActivity() ?: return
    val coroutineScope = rememberCoroutineScope()
    val colors = LocalAppTheme.current

    colors.setSystemBarsColor(colors.statusBarMainScreen)

    val appUpdate = InAppUpdates()
    val rateUsHelper = koinInject<RateUsHelper>()

    koinInject<LanguagesRepository>()
    val preferences = LocalPreferences(context)

    koinInject<SaveDocumentImageToCacheUseCase>()

    // Injected here and handed to menuWidget when the widget card is clicked.
    val switchTranslateWidgetStateUseCase = koinInject<SwitchTranslateWidgetStateUseCase>()
    val viewModel: MainScreenViewModel = koinViewModel()
    // collectAsState turns the view model's state flow into Compose state, so each new
    // MainScreenState recomposes Content with the new menu items.
    val state by viewModel.uiState.collectAsState()

    val documentRecognizer = koinInject<DocumentRecognizer>()

    // Keyed on a constant, so downloadModule runs once each time MainScreen enters composition,
    // not on every recomposition.
    LaunchedEffect(null) {
        documentRecognizer.downloadModule()
    }

    // Receives the result of paywalls launched from handleShortcutsIntent. Only the tag is
    // checked, so the matching shortcut screen opens however the paywall ended, and any other tag
    // is ignored.
    val premiumActivityResultLauncher = rememberPremiumScreenContract { result ->
        when (result.tag) {
            "SHORTCUT_ACTION_LIVE_CHAT" -> {
                openConversation(controller, coroutineScope)
            }

            "SHORTCUT_ACTION_CAMERA_TRANSLATOR" -> {
                openCameraTranslator(controller, coroutineScope)
            }
        }
    }


    appUpdate.init(activity)
    // remember keeps one registration across recompositions. Registering straight on
    // activityResultRegistry, rather than through a lifecycle-bound helper, means the launcher has
    // to be unregistered by hand.
    val requestPermissionLauncher = remember {
        activity.activityResultRegistry.register(
            "key",
            ActivityResultContracts.RequestPermission(),
            // Registered once per entry into composition; true means the permission was granted.
            ActivityResultCallback<Boolean> { isGranted ->
                if (isGranted) {
                    sendFirebaseEvent("popup_notificationsAccess_allow")
                } else {
                    sendFirebaseEvent("popup_notificationsAccess_cancel")
                }
            }
        )
    }
    // Unregisters when MainScreen leaves composition, so the "key" entry is released and the next
    // entry into composition registers a fresh callback.
    DisposableEffect(requestPermissionLauncher) {
        onDispose { requestPermissionLauncher.unregister() }
    }

    Content(
        state = state,
        menuList = {
            sendFirebaseEvent("main_menu")
            Supremo.showInter(
                activity,
                "Translator1_inter_menu_1670856699032"
            ) {
                // Settings is reached only from inside the showInter callback, so the navigation
                // happens only when Supremo invokes that callback.
                controller.navigate(ScreenDestination.Settings.route)
            }
        },
        onMenuItemClicked = { item ->
            when (item) {
                // Each menu case logs its own event, then starts its suspend menu helper with
                // coroutineScope.launch from inside the showInter callback, because the helpers
                // need a coroutine.
                MainMenuItem.ID.VOICE_AND_TEXT -> {
                    sendFirebaseEvent("prescr_tscreen_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_Inter-main_1741687345259"
                    ) {
                        coroutineScope.launch {
                            menuVoiceAndText(controller)
                        }
                    }
                }

                MainMenuItem.ID.CAMERA_TRANSLATE -> {
                    sendFirebaseEvent("prescr_camera_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_interCamera_1750057129480"
                    ) {
                        coroutineScope.launch {
                            menuCameraTranslate(controller)
                        }
                    }
                }

                MainMenuItem.ID.VIRTUAL_ASSISTANT -> {
                    sendFirebaseEvent("prescr_ai_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_Inter-main_1741687345259"
                    ) {
                        coroutineScope.launch {
                            menuVirtualAssistant(activity)
                        }
                    }
                }

                MainMenuItem.ID.OBJECT_TRANSLATE -> {
                    sendFirebaseEvent("prescr_object_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_interObject_1750057341763"
                    ) {
                        coroutineScope.launch {
                            menuObjectTranslate(controller)
                        }
                    }
                }

                MainMenuItem.ID.PHRASE_BOOK -> {
                    sendFirebaseEvent("prescr_phrasebook_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_Inter-main_1741687345259"
                    ) {
                        coroutineScope.launch {
                            menuPhraseBook(controller)
                        }
                    }
                }

                MainMenuItem.ID.LIVE_CHAT -> {
                    sendFirebaseEvent("prescr_livechat_tap")
                    Supremo.showInter(
                        activity,
                        "Translator1_interConversation_1750057387220"
                    ) {
                        coroutineScope.launch {
                            // LIVE_CHAT is the only case that forwards the callback's argument,
                            // it, to its helper, together with the controller and the activity.
                            menuLiveChat(it, controller, activity)
                        }
                    }
                }

                MainMenuItem.ID.DOCUMENT_TRANSLATOR -> {
                    sendFirebaseEvent("prescr_DocTranslator")
                    Supremo.showInter(
                        activity,
                        "Translator1_Inter-main_1741687345259"
                    ) {
                        // Unlike the other cases, this one navigates directly inside the callback
                        // without launching a coroutine.
                        controller.navigate(ScreenDestination.DocumentTranslate.route)
                    }
                }

                // The widget card skips both the analytics event and showInter and goes straight
                // to menuWidget.
                MainMenuItem.ID.WIDGET -> {
                    coroutineScope.launch {
                        menuWidget(switchTranslateWidgetStateUseCase, context)
                    }
                }
            }
        },
    )


    // Runs once per entry into composition. skipNextShowOpenAds(1) is called when
    // TordazoPermissions reports notifications as disabled, and again just before the system
    // dialog, so both calls can happen on the same launch.
    LaunchedEffect(Unit) {
        if (!TordazoPermissions.areNotificationsEnabled(context)) {
            Supremo.skipNextShowOpenAds(1)
        }
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
            // devices the request is therefore skipped, whatever checkSelfPermission returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                sendFirebaseEvent("popup_notificationsAccess_open")
                // When open notifications permission dialog from app, you should disable next ads
                Supremo.skipNextShowOpenAds(1)

                // The answer arrives in the callback registered above, which only logs allow or
                // cancel.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // launch does not suspend, so shortcut creation and widget handling run right after the
        // dialog is requested, not after the user answers it.
        Shortcut().createShortCuts(activity)
        handleWidgetIntent(activity, controller)
    }

    // rememberSaveable restores the same launchCount after recreation. The parity check below
    // therefore sees the value read on the first composition, not a newly read one.
    val launchCount = rememberSaveable { preferences.launchCount }

    LaunchedEffect(launchCount) {
        if (paywallByLaunchCountWasShowed) {
            return@LaunchedEffect
        }
        // Even counts qualify: launchCount 4 gives 4 % 2 == 0 and may open the paywall, while 5
        // gives 1 and skips it. The paywall is also skipped when
        // OnBoardingActivity.onboardingWasShowed is true or the activity was started by any of the
        // three shortcut actions.
        if (launchCount % 2 == 0) {
            if (!OnBoardingActivity.onboardingWasShowed && !activity.intent.action.equalsAnyOf(
                    "SHORTCUT_ACTION_LIVE_CHAT",
                    "SHORTCUT_ACTION_CAMERA_TRANSLATOR",
                    "SHORTCUT_ACTION_VOICE_TRANSLATOR",
                )
            ) {
                // Set before opening, so a re-run of this effect in the same process returns at
                // the check above instead of opening a second paywall.
                paywallByLaunchCountWasShowed = true
                AdaptyPaywallActivity.open(
                    context,
                    AdaptyPlacement.OnLaunch
                )
            }
        }
    }

    // ON_CREATE handles the shortcut action on the launching intent. ON_RESUME logs the screen
    // opening and calls appUpdate.onResume every time the screen resumes.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // handleShortcutsIntent suspends, waiting 200 ms first, so it is launched in a
                // coroutine rather than called directly from the observer.
                coroutineScope.launch {
                    handleShortcutsIntent(
                        activity = activity,
                        navController = controller,
                        paywallActivityResultLauncher = premiumActivityResultLauncher,
                        coroutineScope = coroutineScope
                    )
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                sendFirebaseEvent("prescreen_opened")
                appUpdate.onResume()
            }

            else -> Unit
        }
    }

    // Intercepts system back while MainScreen is composed. After the event is logged, the outcome
    // is left to mainBackAction, which receives rateUsHelper and the activity.
    BackHandler {
        sendFirebaseEvent("main_back_tap")
        coroutineScope.launch {
            mainBackAction(rateUsHelper, activity)
        }
    }
}

/**
 * Puts the toolbar above the menu grid. The toolbar icon click calls menuList, while the offline
 * and premium callbacks only log events here.
 */
@Composable
private fun Content(
    state: MainScreenState = MainScreenState(),
    menuList: () -> Unit = {},
    onMenuItemClicked: (MainMenuItem.ID) -> Unit = {},
) {
    val colors = LocalAppTheme.current
    val iconColor = colors.scooterColor
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ToolbarWithSwitches(
            iconRes = R.drawable.ic_burger_menu,
            iconTint = iconColor,
            onIconClick = menuList,
            onOfflineChange = {
                sendFirebaseEvent("tapbar_offline")
            },
            onPremClick = {
                sendFirebaseEvent("tapbar_no_ads")
            },
        )
        Menu(
            state,
            onMenuItemClicked
        )
    }
}

/**
 * Uses two fixed columns. MenuItem and WidgetItem take one cell each, while NativeAd spans both
 * columns, so it always takes a row of its own.
 */
@Composable
private fun Menu(
    state: MainScreenState = MainScreenState(),
    onMenuItemClicked: (MainMenuItem.ID) -> Unit = {},
) {
    val items = state.menuItems
    LazyVerticalGrid(
        contentPadding = PaddingValues(
            start = 12.dp,
            top = 8.dp,
            end = 12.dp,
            bottom = 16.dp
        ),
        columns = GridCells.Fixed(2)
    ) {
        // count comes from state.menuItems, and each index is looked up twice: once to pick the
        // span and once to pick the card.
        items(
            count = items.size,
            span = {
                val items = items[it]
                val span = when (items) {
                    is MainMenuItem.MenuItem -> 1
                    is MainMenuItem.WidgetItem -> 1
                    is MainMenuItem.NativeAd -> 2
                }
                GridItemSpan(span)
            },
        ) {
            // Each card receives onMenuItemClicked and reports only its ID back, so the routing
            // all lives in MainScreen.
            when (val item = items[it]) {
                is MainMenuItem.MenuItem -> MenuItem(item, onMenuItemClicked)
                is MainMenuItem.WidgetItem -> WidgetItem(item, onMenuItemClicked)
                is MainMenuItem.NativeAd -> Unit
            }
        }
    }
}

/**
 * Shared frame for both card kinds. It fills the cell width, keeps a fixed width-to-height ratio,
 * clips to 14 dp corners and forwards clicks through clickableNoRipple with haptic feedback off
 * and debounceTime set to 2000 ms.
 */
@Composable
private fun MainCardBox(
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    val colors = LocalAppTheme.current
    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .aspectRatio(1.4285715f)
            .clip(RoundedCornerShape(14.dp))
            .background(colors.mainMenuBackgroundCard)
            .clickableNoRipple(hapticFeedback = false, debounceTime = 2000L, onClick = onClick)
    ) {
        content()
    }
}

/**
 * Draws the large icon in the top-end corner behind the rest of the card. A SpaceBetween column
 * then pins the round 40 dp icon to the top and the label to the bottom, and the label ellipsizes
 * after two lines. The defaults let it be called without arguments.
 */
@Composable
private fun MenuItem(
    item: MainMenuItem.MenuItem = MainMenuItem.MenuItem(
        MainMenuItem.ID.VOICE_AND_TEXT,
        R.drawable.ic_mic,
        R.drawable.ic_mic_large,
        R.string.voice_and_text
    ),
    onClick: (MainMenuItem.ID) -> Unit = {},
) {
    val colors = LocalAppTheme.current
    MainCardBox({
        onClick(item.id)
    }) {
        Icon(
            modifier = Modifier.align(Alignment.TopEnd),
            painter = painterResource(id = item.bigIconRes),
            contentDescription = null,
            tint = colors.mainIconBackground
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(colors.mainIconBackground),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = item.iconRes),
                    contentDescription = null,
                    tint = colors.scooterColor
                )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = item.labelRes),
                color = colors.mainMenuCardText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Same card layout as MenuItem, except for two things. The top-end slot holds a badge whose
 * uppercased stateReadable text and colors follow item.isEnabled, and the bottom label uses
 * titleByState.
 */
@Composable
private fun WidgetItem(
    item: MainMenuItem.WidgetItem,
    onClick: (MainMenuItem.ID) -> Unit = {},
) {
    val colors = LocalAppTheme.current
    val textColor: Color = if (item.isEnabled) {
        colors.mainWidgetIndicatorOnText
    } else {
        colors.mainWidgetIndicatorOffText
    }
    val backgroundTextColor: Color = if (item.isEnabled) {
        colors.mainWidgetIndicatorOnBackground
    } else {
        colors.mainWidgetIndicatorOffBackground
    }
    MainCardBox({
        onClick(item.id)
    }) {
        // Modifier order matters here. The first padding spaces the badge from the card edges, the
        // background is drawn inside it, and the second padding sets the gap between the badge
        // color and its text.
        Text(
            modifier = Modifier
                .padding(end = 10.dp, top = 16.dp)
                .background(backgroundTextColor, RoundedCornerShape(6.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp)
                .align(Alignment.TopEnd),
            text = stringResource(id = item.stateReadable).uppercase(),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = kumbhFontFamily
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 16.dp,
                    vertical = 14.dp
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(colors.mainIconBackground),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = item.iconRes),
                    contentDescription = null,
                    tint = colors.scooterColor
                )
            }
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = item.titleByState),
                color = colors.mainMenuCardText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Reads the launching intent's action after a 200 ms delay. A null intent or action returns early,
 * and unmatched actions do nothing but are still cleared. For live chat and camera, the Boolean
 * given to the showInter callback picks the path: true opens the screen, false launches the
 * paywall with a tag that premiumActivityResultLauncher maps back to the same screen. The voice
 * shortcut opens the translation tab whatever the callback gets.
 */
private suspend fun handleShortcutsIntent(
    activity: ComponentActivity,
    navController: NavHostController,
    paywallActivityResultLauncher: ActivityResultLauncher<PaywallInput>,
    coroutineScope: CoroutineScope,
) {
    delay(200)
    val intentAction = activity.intent?.action ?: return
    when (intentAction) {
        "SHORTCUT_ACTION_LIVE_CHAT" -> {
            sendFirebaseEvent("shortcut_main_conv")
            Supremo.showInter(
                activity,
                "Translator1_interConversation_1750057387220"
            ) {
                if (it) {
                    openConversation(navController, coroutineScope)
                } else {
                    paywallActivityResultLauncher.launch(
                        PaywallInput(
                            tag = "SHORTCUT_ACTION_LIVE_CHAT",
                            placement = AdaptyPlacement.NotReward
                        )
                    )
                }
            }
        }

        "SHORTCUT_ACTION_VOICE_TRANSLATOR" -> {
            sendFirebaseEvent("shortcut_main_voice")
            Supremo.showInter(
                activity,
                "Translator1_intershortcut_1713448308220"
            ) {
                navController.navigate(
                    ScreenDestination.Home.createRoute(
                        BottomNavigationRoutes.TRANSLATION
                    )
                )
            }
        }

        "SHORTCUT_ACTION_CAMERA_TRANSLATOR" -> {
            sendFirebaseEvent("shortcut_main_camera")
            Supremo.showInter(
                activity,
                "Translator1_interCamera_1750057129480"
            ) {
                if (it) {
                    openCameraTranslator(navController, coroutineScope)
                } else {
                    paywallActivityResultLauncher.launch(
                        PaywallInput(
                            tag = "SHORTCUT_ACTION_CAMERA_TRANSLATOR",
                            placement = AdaptyPlacement.NotReward
                        )
                    )
                }
            }
        }
    }
    // Cleared after showInter has been called, not when its callback runs. A later ON_CREATE
    // handled with the same Intent object therefore finds no action and does not repeat the
    // shortcut.
    activity.intent.action = null
}

/**
 * Used by the shortcut path and by premiumActivityResultLauncher. Launching on Dispatchers.Main
 * makes the navigation run on the main thread, whatever thread the caller is on.
 */
private fun openConversation(
    navController: NavHostController,
    coroutineScope: CoroutineScope,
) {
    coroutineScope.launch(Dispatchers.Main) {
        navController.navigate(
            ScreenDestination.Home.createRoute(
                BottomNavigationRoutes.CONVERSATION
            )
        )
    }
}

/**
 * Same as openConversation, but it opens the CAMERA tab of the Home route.
 */
private fun openCameraTranslator(
    navController: NavHostController,
    coroutineScope: CoroutineScope,
) {
    coroutineScope.launch(Dispatchers.Main) {
        navController.navigate(
            ScreenDestination.Home.createRoute(
                BottomNavigationRoutes.CAMERA
            )
        )
    }
}

/**
 * Acts only when the launching intent carries WIDGET_ACTION_VOICE_TRANSLATOR set to true, and a
 * missing intent or missing extras return early. The input text falls back to "" when absent, and
 * both extras are removed before navigating, so a second call with the same intent does not
 * navigate again.
 */
private fun handleWidgetIntent(
    activity: Activity,
    navController: NavHostController,
) {
    val intent = activity.intent ?: return
    val extras = intent.extras ?: return
    if (extras.getBoolean("WIDGET_ACTION_VOICE_TRANSLATOR", false)) {
        val inputData = extras.getString("INPUT_TEXT_VOICE_TRANSLATOR", "") ?: ""
        intent.removeExtra("WIDGET_ACTION_VOICE_TRANSLATOR")
        intent.removeExtra("INPUT_TEXT_VOICE_TRANSLATOR")
        // The text travels as the inputText argument in a bundle, through the navigate extension
        // that takes route and args.
        navController.navigate(
            route = ScreenDestination.VoiceTranslator.route,
            args = bundleOf(
                "inputText" to inputData,
            )
        )
    }
}
