/*
 * Builds the settings menu screen in Jetpack Compose. SettingsScreen obtains a Koin view model and
 * helpers, collects the view model's SettingsScreenState and hands it to the stateless Content,
 * which draws the toolbar, the speech-rate dialog, the app-language sheet and the menu list. Every
 * user action travels back up as a SettingsScreenEvent into one when block. That block forwards it
 * to handleEvent, navigates, opens external screens or starts billing, mostly after logging an
 * analytics event. Lifecycle callbacks initialize the billing use case on resume and release it on
 * stop, and PremiumBox, MenuItem and SpeechRateBox are internal row composables for the rest of
 * the module.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.OnLifecycleEvent
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.ToolbarButton
import com.brinotix.translator.activity.compose.ui.common.Toolbar
import com.brinotix.translator.activity.compose.ui.common.language.AppLanguageBottomSheet
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateDialog
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateDialogEvent
import com.brinotix.translator.activity.compose.ui.common.speechrate.SpeechRateWidget
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenState
import com.brinotix.translator.activity.compose.ui.screen.settings.state.SettingsScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.utils.RateUsHelper
import com.brinotix.translator.utils.ShareUtils
import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.ext.openBrowserLink
import com.brinotix.translator.utils.ext.restartApp
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.androidx.compose.koinViewModel

@Composable
fun SettingsScreen(navController: NavController) {
    val context = LocalContext.current
    // Activity may be null, as the ?. calls below allow: recreate and restartApp are then skipped,
    // while showRateUsIfPossible and launchPurchaseFlow receive the value as it is.
    val activity = context.getActivity()
    val scope = rememberCoroutineScope()
    val rateUsHelper: RateUsHelper = koinInject()
    val viewModel: SettingsScreenViewModel = koinViewModel()
    // collectAsState recomposes on each uiState emission, so Content and the event lambda below
    // always see the latest snapshot, including state.isAutoSpeak read when a click happens.
    val state by viewModel.uiState.collectAsState()

    // Single dispatcher for the whole screen: state changes are delegated to
    // viewModel.handleEvent, while navigation, sharing, browser, rating and billing are handled
    // here because they need the NavController, the Context or the Activity.
    Content(state) { event ->
        when (event) {
            is SettingsScreenEvent.ChangeLanguage -> {
                sendFirebaseEvent("menu_lang")
                viewModel.handleEvent(event)
            }

            // Translation widget
            is SettingsScreenEvent.TranslationWidget -> {
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.DarkMode -> {
                sendFirebaseEvent("menu_mode")
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.ShareApp -> {
                sendFirebaseEvent("menu_share")
                // Same call, with a count of 1, also precedes the purchase flow below; it runs
                // before leaving for the share sheet.
                Supremo.skipNextShowOpenAds(1)
                ShareUtils.shareApp(context)
            }

            is SettingsScreenEvent.PrivacyPolicy -> {
                sendFirebaseEvent("menu_policy")
                context.openBrowserLink("https://policy.example/privacy")
            }

            is SettingsScreenEvent.BackPressed -> {
                navController.navigateUp()
            }

            is SettingsScreenEvent.RateUs -> {
                sendFirebaseEvent("menu_rate")
                // Runs in the composition-bound scope, so the rating work is cancelled if
                // SettingsScreen leaves composition before it finishes.
                scope.launch {
                    showRateUsIfPossible(rateUsHelper, activity)
                }
            }

            is SettingsScreenEvent.ContactUs -> {
                sendFirebaseEvent("menu_contact")
                navController.navigate(ScreenDestination.ContactUs.route)
            }

            is SettingsScreenEvent.AutoSpeak -> {
                // The event name is chosen from the value before the toggle: with isAutoSpeak true
                // the click is logged as menu_autoSpeak_off, and the view model then flips the
                // setting.
                if (state.isAutoSpeak) sendFirebaseEvent("menu_autoSpeak_off")
                else sendFirebaseEvent("menu_autoSpeak_on")
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.Offline -> {
                navController.navigate(ScreenDestination.OfflineLanguages.route)
            }

            is SettingsScreenEvent.ChangeSpeechRate -> {
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.ShowSpeechRateDialog -> {
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.DismissSpeechRateDialog -> {
                viewModel.handleEvent(event)
            }

            is SettingsScreenEvent.OnAppLanguageChanged -> {
                // Recreating the hosting activity rebuilds the whole UI under the newly chosen app
                // language; no view-model call is needed for this event.
                activity?.recreate()
            }

            is SettingsScreenEvent.OpenPremium -> {
                sendFirebaseEvent("Paywall_burger_buy_button1")
                Supremo.skipNextShowOpenAds(1)
                // Depends on initBilling having run in the ON_RESUME branch below, which is the
                // case whenever the screen is visible and clickable.
                viewModel.billingUseCase.launchPurchaseFlow(
                    activity,
                    "burger_lifetime_070624"
                )
            }
        }
    }

    // Billing is tied to visibility: it is set up on each resume and torn down on stop, so
    // returning from the share sheet, the browser or the purchase UI initializes it again.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.billingUseCase.initBilling(context)
                // The completion callback is registered again after every initBilling; a finished
                // purchase restarts the app so the rest of the app picks up the new state.
                viewModel.billingUseCase.setOnPurchaseComplete {
                    activity?.restartApp()
                }
            }

            Lifecycle.Event.ON_STOP -> viewModel.billingUseCase.release()
            else -> Unit
        }
    }
}

@Composable
private fun Content(state: SettingsScreenState, onEvent: (SettingsScreenEvent) -> Unit) {
    val theme = LocalAppTheme.current
    // Runs on every recomposition of Content, so the system bars keep the toolbar colour even
    // after another screen changes them.
    theme.setSystemBarsColor(theme.toolbarWhiteBackground)
    // The dialog is always composed and receives its visibility through isShowSpeechDialog; only
    // dismissal and rate selection are turned into screen events.
    SpeechRateDialog(
        state.isShowSpeechDialog,
        showAutoSpeakSwitch = true,
        state.isAutoSpeak,
        {
            when (it) {
                is SpeechRateDialogEvent.OnDismiss -> {
                    onEvent(SettingsScreenEvent.DismissSpeechRateDialog)
                }

                is SpeechRateDialogEvent.OnSelectSpeechRate -> {
                    onEvent(SettingsScreenEvent.ChangeSpeechRate(it.speechRate))
                }

                is SpeechRateDialogEvent.OnAutoSpeakChanged -> {}
            }
        }
    )
    // The sheet is composed only while the flag is set. Its dismissal sends the same
    // ChangeLanguage event as the menu item, so the view model owns the flag, and closing the
    // sheet also logs menu_lang.
    if (state.isShowAppLanguageBottomSheet) {
        AppLanguageBottomSheet(
            onDismiss = { onEvent(SettingsScreenEvent.ChangeLanguage) },
            onLanguageChanged = { onEvent(SettingsScreenEvent.OnAppLanguageChanged) }
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbar(
            titleRes = R.string.menu,
            backgroundColor = theme.toolbarWhiteBackground,
            startButton = ToolbarButton(
                icon = painterResource(R.drawable.ic_arrow_back),
                iconTint = theme.scooterColor,
                onClick = { onEvent(SettingsScreenEvent.BackPressed) }
            )
        )
        // The menu's contents and order come entirely from state.settingsItems, so adding or
        // removing rows is done in the view model, not here.
        MenuList(list = state.settingsItems, onEvent)
    }
}

@Composable
private fun MenuList(list: List<SettingsMenuItem>, onEvent: (SettingsScreenEvent) -> Unit) {
    val context = LocalContext.current
    LazyColumn(modifier = Modifier, contentPadding = PaddingValues(16.dp)) {
        // Index-based items: SettingsMenuRow returns a function that is invoked with the
        // LazyItemScope and the row index, and it reads the row from the same list.
        items(list.size) { index ->
            SettingsMenuRow(list, onEvent, context).invoke(this, index)
        }
    }
}

@Composable
internal fun PremiumBox(onClick: () -> Unit = {}) {
    // The card has a fixed 255dp height. The bottom banner wraps its content and the image area
    // takes whatever height remains through weight(1f). Taps pass debounceTime 2000, unlike
    // MenuItem and SpeechRateBox, which use the modifier's default.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(255.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickableNoRipple(
                hapticFeedback = true,
                debounceTime = 2000L,
                onClick = onClick
            )
    ) {
        // The background image is cropped to fill the weighted area, and the 14dp inner padding
        // keeps the sale image off the card edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .paint(
                    painter = painterResource(R.drawable.img_burger_menu_premium_background),
                    contentScale = ContentScale.Crop
                )
                .padding(14.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The image spans the full padded height, and its width follows at 1.4 times that
            // height, pinned to the end by CenterEnd.
            Image(
                painter = painterResource(R.drawable.img_premium_sale),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1.4f),
                contentScale = ContentScale.Fit
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(10.dp))
                .background(Scooter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted text takes all width left over by the button. It shrinks from 18sp down
            // to 8sp to fit within three lines, so long translations do not overflow the banner.
            AutoSizeText(
                text = stringResource(R.string.get_premium_to_access_all_features),
                modifier = Modifier
                    .padding(start = 10.dp, top = 14.dp, bottom = 14.dp)
                    .fillMaxWidth()
                    .weight(1f),
                color = Color.White,
                minFontSize = 8.sp,
                maxFontSize = 18.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Bold,
                maxLines = 3
            )
            Spacer(width = 6.dp)
            Row(
                modifier = Modifier
                    .padding(top = 14.dp, end = 10.dp, bottom = 14.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This label is capped at 120dp wide and may shrink to 4sp over two lines, which
                // keeps the button from squeezing the main banner text.
                AutoSizeText(
                    text = stringResource(R.string.get_now),
                    modifier = Modifier
                        .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
                        .widthIn(max = 120.dp),
                    color = Color.Black,
                    minFontSize = 4.sp,
                    maxFontSize = 14.sp,
                    fontFamily = kumbhFontFamily,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2
                )
                Spacer(width = 4.dp)
                Image(
                    painter = painterResource(R.drawable.ic_premium_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 10.dp)
                )
            }
        }
    }
}

@Composable
internal fun MenuItem(
    item: SettingsMenuItem,
    onItemClick: (id: SettingsMenuItem.ID) -> Unit
) {
    val theme = LocalAppTheme.current
    // Row height is fixed at 48dp, and a tap anywhere on the row reports only the item's id,
    // leaving the meaning of the tap to the caller.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickableNoRipple(onClick = {
                onItemClick(item.id)
            }, hapticFeedback = true),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(item.icon),
            modifier = Modifier,
            contentDescription = null,
            tint = theme.settingsIconTint
        )
        Spacer(width = 16.dp)
        Text(
            text = stringResource(item.title),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = theme.settingsPrimaryText,
            fontSize = 14.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium
        )
        // The switch is display-driven: checked comes from item.isOn, and onCheckedChange ignores
        // the new value and reports the same id as a row tap. The toggle therefore changes visibly
        // only after the state it is built from changes.
        if (item.switchAble) {
            Switch(
                modifier = Modifier.scale(0.9f),
                checked = item.isOn,
                onCheckedChange = { onItemClick(item.id) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = theme.switchThumbChecked,
                    checkedTrackColor = theme.switchTrackChecked,
                    checkedBorderColor = theme.switchTrackStrokeChecked,
                    uncheckedThumbColor = theme.switchThumbUnchecked,
                    uncheckedTrackColor = theme.switchTrackUnchecked,
                    uncheckedBorderColor = theme.switchTrackStrokeUnchecked
                )
            )
        }
    }
}

@Composable
internal fun SpeechRateBox(onClick: () -> Unit = {}) {
    val theme = LocalAppTheme.current
    // Both the row and the trailing SpeechRateWidget call the same onClick, so tapping either
    // opens the same action. A long press on the widget does nothing.
    Row(
        modifier =
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickableNoRipple(onClick = onClick, hapticFeedback = true),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_voice_rate),
            contentDescription = null
        )
        Spacer(width = 16.dp)
        Text(
            text = stringResource(R.string.voice_rate),
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = theme.settingsPrimaryText,
            fontSize = 14.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium
        )
        SpeechRateWidget(
            onClick = onClick,
            onLongClick = {}
        )
    }
}
