/*
 * Builds the Compose toolbars used across the translator screens. Three of them read premium
 * status from the prem flow of AppDatabase, where any non-null row counts as premium. Until that
 * flow emits, they show MyApplication.isPremiumUser(). That flag hides the PRO badge, moves the
 * history button, gates the offline switch and sends taps on the ad-lock switch to the Adapty
 * paywall. Toolbar and ToolbarAi put their side buttons in ToolbarButtonBox slots of equal width,
 * so their titles stay centred. ToolbarAi also shows the coin balance from CoinsRepository.
 */
package com.brinotix.translator.activity.compose.ui.common

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tordazo.chatgpt.data.CoinsRepository
import tordazo.chatgpt.data.CoinsState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter_Light
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.share.MyApplication
import kotlinx.coroutines.flow.map
import org.koin.compose.koinInject

/**
 * Compact 44dp toolbar whose children are stacked in one Box rather than laid out in a row. The
 * full-width centred title therefore sits underneath the back, history and PRO buttons, and its
 * text is centred on the whole bar whatever buttons are shown. Each button has its own alignment
 * inside the Box.
 */
@Composable
fun TranslatorToolbar(
    onBackClick: () -> Unit = {},
    onOptionClick: () -> Unit = {},
    onProClick: () -> Unit = {},
) {
    val theme = LocalAppTheme.current
    // The stored prem row is mapped to a Boolean, so an empty table gives false. The collected
    // state starts from the in-memory premium flag, which avoids a frame with the wrong button
    // layout before the database answers.
    val isPremium = koinInject<AppDatabase>().premDao().getPremFlow().map { it != null }
        .collectAsState(MyApplication.isPremiumUser())
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        // fillMaxHeight plus aspectRatio(1f) makes the back target a 44x44dp square at the start.
        // The icon is pushed to the square's end edge rather than centred.
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxHeight()
                .aspectRatio(1f)
                .clickableNoRipple(onClick = onBackClick),
            contentAlignment = Alignment.CenterEnd
        ) {
            Icon(
                painterResource(R.drawable.ic_arrow_back),
                null,
                tint = theme.translatorBackButtonTint
            )
        }

        Text(
            text = stringResource(R.string.ai_translator_no_translatable),
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            color = theme.translatorToolbarText,
            fontSize = 17.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
        // The history button shares the end edge with ProButton. For non-premium users, 64dp of
        // end padding clears the badge, which is 16dp of padding plus a 48dp minimum width.
        // Premium users get 16dp because the badge is not visible.
        OptionButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = if (isPremium.value) 16.dp else 64.dp),
            resId = R.drawable.ic_translator_option_history,
            tint = theme.translatorInputOptionButtonTint,
            iconSize = 44.dp,
            onClick = onOptionClick,
        )
        // The badge stays in the layout for premium users and is only made invisible and
        // unclickable through enabled, so its slot keeps the same size in both states.
        ProButton(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .defaultMinSize(minWidth = 48.dp)
                .padding(end = 16.dp),
            enabled = !isPremium.value,
            onClick = onProClick
        )
    }
}

/**
 * Uppercased PRO pill. Alpha 0 hides it without removing it from the layout, and the same enabled
 * flag switches off its click handler, so an invisible badge cannot be tapped.
 */
@Composable
fun ProButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The background is drawn before the padding, so the rounded Scooter_Light pill covers the
        // 8dp horizontal and 6dp vertical padding around the text.
        Text(
            text = stringResource(R.string.pro).uppercase(),
            modifier = Modifier
                .alpha(if (enabled) 1f else 0f)
                .background(Scooter_Light, RoundedCornerShape(8.dp))
                .padding(horizontal = 8.dp, vertical = 6.dp)
                .clickableNoRipple(enabled = enabled, onClick = onClick),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
        )
    }
}

/**
 * A 56dp row with a start icon button, a flexible gap and one ad-lock switch that mirrors premium
 * status. The switch is passed enabled = false and a no-op onCheckedChange, so its taps are
 * handled in onDisabledClick.
 */
@Composable
fun ToolbarWithPrem(
    backgroundColor: Color = Color.Transparent,
    @DrawableRes iconRes: Int = R.drawable.ic_flight,
    iconTint: Color? = null,
    onIconClick: () -> Unit = {},
    onPremClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    val isPremium = koinInject<AppDatabase>().premDao().getPremFlow().map { it != null }
        .collectAsState(MyApplication.isPremiumUser())

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 8dp horizontal padding around the 48dp box gives the start icon a 64dp-wide slot.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(48.dp)
                .clickableNoRipple(onClick = onIconClick),
            contentAlignment = Alignment.Center
        ) {
            // Without iconTint, the icon is tinted Color.Blue rather than a theme colour.
            Icon(
                painterResource(iconRes),
                null,
                tint = iconTint ?: Color.Blue
            )
        }

        // The weighted spacer takes all leftover width, so the switch ends up 16dp from the end
        // edge.
        Spacer(Modifier.weight(1f))

        TranslatorSwitch(
            checked = isPremium.value,
            enabled = false,
            onCheckedChange = {

            },
            onDisabledClick = {
                if (!isPremium.value) {
                    // Only non-premium users get a response. onPremClick runs first and the InApp
                    // paywall opens afterwards; for premium users a tap does nothing.
                    onPremClick()
                    AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
                }
            },
            thumbStyle = SwitchThumbStyle(
                checkedColor = theme.toolbarSwitchThumbChecked,
                uncheckedColor = theme.toolbarSwitchThumbUnchecked,
                image = R.drawable.ic_ad_lock
            ),
            trackStyle = SwitchTrackStyle(
                checkedColor = theme.toolbarSwitchTrackChecked,
                uncheckedColor = theme.toolbarSwitchTrackUnchecked
            )
        )
        Spacer(Modifier.width(16.dp))
    }
}

/**
 * Same layout as ToolbarWithPrem, with an extra offline-mode switch before the ad-lock switch. The
 * offline switch can be toggled only by premium users. Its value is kept in local state, reported
 * through onOfflineChange and saved to LocalPreferences.
 */
@Composable
fun ToolbarWithSwitches(
    backgroundColor: Color = Color.Transparent,
    @DrawableRes iconRes: Int = R.drawable.ic_flight,
    iconTint: Color? = null,
    onIconClick: () -> Unit = {},
    onOfflineChange: (Boolean) -> Unit = {},
    onPremClick: () -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // A new LocalPreferences is built on every recomposition. The stored offline flag is read only
    // once, by the remember below.
    val pref = LocalPreferences(context)
    val isPremium = koinInject<AppDatabase>().premDao().getPremFlow().map { it != null }
        .collectAsState(MyApplication.isPremiumUser())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(48.dp)
                .clickableNoRipple(onClick = onIconClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(iconRes),
                null,
                tint = iconTint ?: Color.Blue
            )
        }

        Spacer(Modifier.weight(1f))

        // The first value of isOfflineMode is remembered for as long as this toolbar stays in
        // composition. A change made to the preference elsewhere is not picked up until the
        // toolbar is composed again.
        val offlineState = remember {
            mutableStateOf(pref.isOfflineMode)
        }


        // For premium users, a toggle updates the local state, notifies the caller with the new
        // value and then saves it to preferences, in that order. For anyone else, a tap opens the
        // paywall and reports the current unchanged value through onOfflineChange.
        TranslatorSwitch(
            checked = offlineState.value,
            enabled = isPremium.value,
            onCheckedChange = {
                offlineState.value = it
                onOfflineChange(offlineState.value)
                pref.isOfflineMode = offlineState.value
            },
            onDisabledClick = {
                AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
                onOfflineChange(offlineState.value)
            },
            thumbStyle = SwitchThumbStyle(
                checkedColor = theme.toolbarSwitchThumbChecked,
                uncheckedColor = theme.toolbarSwitchThumbUnchecked,
                image = R.drawable.ic_flight
            ),
            trackStyle = SwitchTrackStyle(
                checkedColor = theme.toolbarSwitchTrackChecked,
                uncheckedColor = theme.toolbarSwitchTrackUnchecked
            )
        )

        // A fixed 24dp gap separates the offline switch from the ad-lock switch.
        Spacer(Modifier.width(24.dp))

        // Behaves the same as the single switch in ToolbarWithPrem: it shows premium status, and
        // only non-premium taps call onPremClick and open the paywall.
        TranslatorSwitch(
            checked = isPremium.value,
            enabled = false,
            onCheckedChange = {

            },
            onDisabledClick = {
                if (!isPremium.value) {
                    onPremClick()
                    AdaptyPaywallActivity.open(context, AdaptyPlacement.InApp)
                }
            },
            thumbStyle = SwitchThumbStyle(
                checkedColor = theme.toolbarSwitchThumbChecked,
                uncheckedColor = theme.toolbarSwitchThumbUnchecked,
                image = R.drawable.ic_ad_lock
            ),
            trackStyle = SwitchTrackStyle(
                checkedColor = theme.toolbarSwitchTrackChecked,
                uncheckedColor = theme.toolbarSwitchTrackUnchecked
            )
        )

        Spacer(Modifier.width(16.dp))
    }
}

/**
 * The title fills the weighted middle between two 64dp slots. Because ToolbarButtonBox reserves
 * the same width even for a null button, the title stays centred when only one side has a button.
 */
@Composable
fun Toolbar(
    @StringRes titleRes: Int,
    backgroundColor: Color = Color.Transparent,
    startButton: ToolbarButton? = null,
    endButton: ToolbarButton? = null,
    ) {
    val theme = LocalAppTheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolbarButtonBox(startButton)
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.weight(1f),
            color = theme.toolbarText,
            fontSize = 16.sp,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        ToolbarButtonBox(endButton)
    }
}

/**
 * The caller supplies the title as RowScope content, which is centred in the weighted middle. The
 * end side always shows the coin balance from CoinsRepository.
 */
@Composable
fun ToolbarAi(
    title: @Composable RowScope.() -> Unit,
    backgroundColor: Color = Color.Transparent,
    startButton: ToolbarButton? = null,
    onCoinsClick: () -> Unit = {},
) {
    val theme = LocalAppTheme.current
    // Until the repository flow emits, a default CoinsState() supplies the displayed text and the
    // infinite check.
    val coins = koinInject<CoinsRepository>()
        .coinsAmountFlow
        .collectAsState(CoinsState())
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ToolbarButtonBox(startButton)
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            title()
        }
        // When the balance is infinite, the coin area is shown but not clickable, so onCoinsClick
        // runs only for a finite balance.
        val canClick = !coins.value.isInfinite
        // defaultMinSize keeps the coin area at least 48x48dp even when the text is short, and the
        // 8dp horizontal padding matches the start slot.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .defaultMinSize(48.dp, 48.dp)
                .clickableNoRipple(
                    enabled = canClick,
                    onClick = onCoinsClick
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = coins.value.readableCoinsValue,
                color = theme.toolbarAiCoins,
                fontSize = 16.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium
            )
            Spacer(2.dp)
            Image(
                painter = painterResource(R.drawable.ic_coin),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Inside
            )
        }
    }
}

/**
 * Reserves the same 64dp-wide slot, 8dp padding on each side of a 48dp box, whether or not a
 * button is given. A null button yields an empty, non-clickable box.
 */
@Composable
private fun ToolbarButtonBox(button: ToolbarButton?) {
    if (button == null) {
        Box(modifier = Modifier
            .padding(horizontal = 8.dp)
            .size(48.dp)
        )
    } else {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(48.dp)
                .clickableNoRipple(onClick = button.onClick),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description; its painter and tint come straight from the
            // ToolbarButton.
            Icon(
                painter = button.icon,
                contentDescription = null,
                tint = button.iconTint
            )
        }
    }
}
