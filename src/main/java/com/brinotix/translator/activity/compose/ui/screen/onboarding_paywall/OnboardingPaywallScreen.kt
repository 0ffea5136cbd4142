/*
 * Builds the Compose onboarding paywall: a scrollable column with a header, a Features section,
 * user reviews and payment text, above a pinned buy button that shakes at intervals.
 * OnboardingPaywallScreen gets its view model through Koin and renders Content from the uiState
 * flow. It routes each user event back to handleEvent together with the host activity. Back
 * presses, from the system or the close icon, first run the caller's onBackPressed and then reach
 * the view model. Billing follows the lifecycle: it is set up on each resume, with a
 * purchase-complete callback that restarts the app, and released on each stop.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.angledGradient
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.OnLifecycleEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenState
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.FreeTranslatorTheme
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.Silver
import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.ext.restartApp
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Wraps the content in a ComposeView inside the app theme, so a View-based host can show this
 * screen. The same context both creates the view and is passed on to the content.
 */
fun getOnboardingPaywallScreen(context: Context): View =
    ComposeView(context).apply {
        setContent {
            FreeTranslatorTheme {
                OnboardingPaywallScreenContent(context)
            }
        }
    }

/**
 * Stateful entry point that ties the view model, the activity and the lifecycle to the stateless
 * Content below. Every event the UI emits ends in handleEvent, and the caller's onBackPressed runs
 * only for back events.
 */
@Composable
fun OnboardingPaywallScreen(onBackPressed: () -> Unit) {
    val viewModel = koinViewModel<OnboardingPaywallScreenViewModel>()
    val screenState by viewModel.uiState.collectAsState()

    val context = LocalContext.current
    // Without an activity the function returns before it sets up any effect, back handler or
    // content. Nothing is drawn, and no ScreenOpened event is sent.
    val activity = context.getActivity() ?: return

    // This callback is reassigned on every recomposition, so it always captures the current
    // activity. Whenever the view model invokes it, it sends an OnBillingProductsReady event back
    // through handleEvent.
    viewModel.onBillingProductsReady = {
        viewModel.handleEvent(activity, OnboardingPaywallScreenEvent.OnBillingProductsReady)
    }

    // Keyed on Unit, so ScreenOpened is sent once each time this screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(activity, OnboardingPaywallScreenEvent.ScreenOpened)
    }

    Content(
        state = screenState,
        onEvent = { event ->
            when (event) {
                // These four events need no local handling and go straight to the view model.
                OnboardingPaywallScreenEvent.AutoHandleTrial,
                OnboardingPaywallScreenEvent.Buy,
                OnboardingPaywallScreenEvent.OnBillingProductsReady,
                OnboardingPaywallScreenEvent.ScreenOpened -> {
                    viewModel.handleEvent(activity, event)
                }

                // The caller's navigation callback runs before the view model sees the event. The
                // BackHandler below keeps the same order.
                OnboardingPaywallScreenEvent.OnBackPressed -> {
                    onBackPressed()
                    viewModel.handleEvent(activity, event)
                }
            }
        }
    )

    // While the screen is composed, this catches the system back gesture so it does not fall
    // through to the default activity behaviour. It follows the same path as the close icon.
    BackHandler {
        onBackPressed()
        viewModel.handleEvent(activity, OnboardingPaywallScreenEvent.OnBackPressed)
    }
    OnLifecycleEvent { _, event ->
        when (event) {
            // Billing is set up again on every ON_RESUME, including a return from the background.
            // A completed purchase restarts the app through the activity instead of updating this
            // screen's state.
            Lifecycle.Event.ON_RESUME -> {
                viewModel.billingUseCase.apply {
                    initBilling(context)
                    setOnPurchaseComplete { activity.restartApp() }
                }
            }

            // Undoes each ON_RESUME setup. A stop followed by a resume runs initBilling and
            // setOnPurchaseComplete again.
            Lifecycle.Event.ON_STOP -> {
                viewModel.billingUseCase.release()
            }

            else -> {}
        }
    }
}

/**
 * Stateless layout. weight(1f) gives the scrollable part all the height left over after the
 * button, so the button stays pinned at the bottom while the rest scrolls. The trailing lambda
 * ignores the event it receives and always sends Buy.
 */
@Composable
private fun Content(
    state: OnboardingPaywallScreenState = OnboardingPaywallScreenState(),
    onEvent: (OnboardingPaywallScreenEvent) -> Unit = {}
) {
    val theme = LocalAppTheme.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.onboardingPaywallBackgroundColor)
    ) {
        ScrollableContent(Modifier.weight(1f), state, onEvent)
        ContinueButtonContent(state) { onEvent(OnboardingPaywallScreenEvent.Buy) }
    }
}

/**
 * Each section is a single LazyColumn item. A multi-card section such as the reviews is therefore
 * composed as one block, not lazily card by card.
 */
@Composable
private fun ScrollableContent(
    modifier: Modifier = Modifier,
    state: OnboardingPaywallScreenState = OnboardingPaywallScreenState(),
    onEvent: (OnboardingPaywallScreenEvent) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier
    ) {
        item {
            Header(state, onEvent)
        }
        item {
            Features()
        }
        item {
            Feedbacks()
        }
        item {
            PaywallDescription(state)
        }
    }
}

/**
 * Layers three children in one Box: the image block, the close icon in the top-end corner, and a
 * text column pushed down 210dp. The image is 320dp tall, so the text starts 110dp above its
 * bottom edge and sits over the 120dp gradient strip. The strip passes the page background colour
 * and transparent to angledGradient with an angle of 270f, which blends the photo into the
 * background below.
 */
@Composable
internal fun Header(
    state: OnboardingPaywallScreenState = OnboardingPaywallScreenState(),
    onEvent: (OnboardingPaywallScreenEvent) -> Unit = {}
) {
    val theme = LocalAppTheme.current

    Box(modifier = Modifier.fillMaxWidth()) {
        Box {
            Image(
                painter = painterResource(R.drawable.img_onboarding_paywall),
                contentDescription = null,
                modifier = Modifier
                    .height(320.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(120.dp)
                    .angledGradient(
                        listOf(theme.onboardingPaywallBackgroundColor, Color.Transparent),
                        270f
                    )
            )
        }
        // Tapping close sends OnBackPressed, which the screen handles the same way as the system
        // back gesture.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp)
                .clickableNoRipple { onEvent(OnboardingPaywallScreenEvent.OnBackPressed) },
            tint = Color.White
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 210.dp, end = 16.dp)
        ) {
            // Kotlin's uppercase() does not depend on locale, so the title is converted the same
            // way in every locale.
            Text(
                text = stringResource(R.string.unlock_all_features).uppercase(),
                modifier = Modifier.fillMaxWidth(),
                color = theme.onboardingPaywallHeaderTextColor,
                fontSize = 30.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(
                        color = theme.onboardingViewBackgroundColor,
                        shape = RoundedCornerShape(14.dp)
                    )
            ) {
                // trialText and the other subscriptionDescription fields passed to stringResource
                // are resource ids. priceWithPeriod and paymentDescription are already plain
                // strings.
                Text(
                    text = stringResource(state.subscriptionDescription.trialText),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 17.dp, bottom = 17.dp),
                    color = theme.onboardingPaywallPrimaryTextColor,
                    fontSize = 14.sp,
                    fontFamily = kumbhFontFamily,
                    textAlign = TextAlign.Start
                )

                // The switch is controlled by state. It shows isTrialEnabled and ignores the value
                // passed to onCheckedChange, sending AutoHandleTrial instead. It therefore flips
                // only after the view model publishes a new state.
                Switch(
                    checked = state.isTrialEnabled,
                    onCheckedChange = {
                        onEvent(OnboardingPaywallScreenEvent.AutoHandleTrial)
                    },
                    modifier = Modifier
                        .scale(0.9f)
                        .padding(horizontal = 16.dp),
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
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(
                        color = theme.onboardingViewBackgroundColor,
                        shape = RoundedCornerShape(14.dp)
                    )
            ) {
                // The period label takes the remaining width through weight(1f), which pushes the
                // trial-state text against the end edge.
                Row(modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp)) {
                    Text(
                        text = stringResource(state.subscriptionDescription.period),
                        modifier = Modifier.weight(1f),
                        color = theme.onboardingPaywallPrimaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = kumbhFontFamily,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = stringResource(state.subscriptionDescription.trialStateText),
                        modifier = Modifier.padding(start = 10.dp),
                        color = theme.onboardingPaywallPrimaryTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = kumbhFontFamily,
                        textAlign = TextAlign.End
                    )
                }
                Row(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 4.dp,
                        end = 16.dp,
                        bottom = 14.dp
                    )
                ) {
                    // Text from state is shown as is. weight(1f) lets it absorb the free width so
                    // the cancellation icon and text stay right-aligned.
                    Text(
                        text = state.subscriptionDescription.priceWithPeriod,
                        modifier = Modifier.weight(1f),
                        color = theme.onboardingPaywallPrimaryVariantTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = kumbhFontFamily,
                        textAlign = TextAlign.Start
                    )
                    // Uses the same icon, text and Scooter tint as the note above the buy button,
                    // so both places read from paymentCancellationText.
                    Icon(
                        painter = painterResource(R.drawable.ic_no_payment_noew),
                        contentDescription = null,
                        modifier = Modifier
                            .size(12.dp)
                            .align(Alignment.CenterVertically),
                        tint = Scooter
                    )
                    Text(
                        text = stringResource(state.subscriptionDescription.paymentCancellationText),
                        modifier = Modifier.padding(start = 4.dp),
                        color = Scooter,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = kumbhFontFamily,
                        textAlign = TextAlign.End
                    )
                }
            }
        }
    }
}

/**
 * Emits one card per entry of UserReviews.userReviews, in list order, and gives only index 0 the
 * section title. An empty list draws nothing, not even the title.
 */
@Composable
internal fun Feedbacks() {
    UserReviews.userReviews.forEachIndexed { index, reviews ->
        UserReview(reviews, index == 0)
    }
}

/**
 * Card for one review: a row of five stars, then the name and the feedback text, both looked up as
 * string resources.
 */
@Composable
private fun UserReview(reviews: UserReviews, showTitle: Boolean = false) {
    val theme = LocalAppTheme.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp)
    ) {
        // The title sits outside the rounded card but inside the padded column, so it adds height
        // only to the first review.
        if (showTitle) {
            Text(
                text = stringResource(R.string.user_reviews),
                modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
                color = theme.onboardingPaywallPrimaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = theme.onboardingViewBackgroundColor,
                    shape = RoundedCornerShape(14.dp)
                )
        ) {
            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 14.dp,
                    end = 16.dp
                )
            ) {
                // Draws five stars with a 2dp spacer after each of the first four (it from 0 to
                // 3). No gap follows the last star at index 4.
                repeat(5) {
                    Icon(
                        painter = painterResource(R.drawable.ic_star),
                        contentDescription = null,
                        tint = theme.onboardingPaywallStarViewTintColor
                    )
                    if (it != 4)
                        Spacer(
                            modifier = Modifier.width(2.dp)
                        )
                }
            }
            Text(
                text = stringResource(reviews.userName),
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp),
                color = theme.onboardingPaywallPrimaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Start
            )
            Text(
                text = stringResource(reviews.userFeedback),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 2.dp, end = 16.dp, bottom = 14.dp),
                color = theme.onboardingPaywallPrimaryVariantTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Shows paymentDescription exactly as state provides it, centred in Silver. It is the last item of
 * the scrolling list.
 */
@Composable
internal fun PaywallDescription(
    state: OnboardingPaywallScreenState = OnboardingPaywallScreenState(),
) {
    Text(
        text = state.subscriptionDescription.paymentDescription,
        modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 12.dp),
        color = Silver,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = kumbhFontFamily,
        textAlign = TextAlign.Center
    )
}

/**
 * Bottom bar with the cancellation note and the shaking buy button. The whole Column is the click
 * target, including the note and its padding, not just the coloured button.
 */
@Composable
private fun ContinueButtonContent(
    state: OnboardingPaywallScreenState = OnboardingPaywallScreenState(),
    onEvent: (OnboardingPaywallScreenEvent) -> Unit = {}
) {
    val theme = LocalAppTheme.current
    // remember keeps the offset across recompositions. The offset modifier below reads its value
    // as dp.
    val offsetX = remember { Animatable(0f) }

    // Shakes the buy button, then repeats every two seconds
    LaunchedEffect(Unit) {
        offsetX.animateTo(5f, animationSpec = tween(50, easing = LinearEasing))
        offsetX.animateTo(-5f, animationSpec = tween(50, easing = LinearEasing))
        // After the first swing to 5 and then -5, each pass returns to 0 in 50ms, holds for
        // 2000ms, then swings to 5 and -5 at 50ms each, so one cycle lasts about 2150ms. The loop
        // never ends on its own. It stops when the effect's coroutine is cancelled as the button
        // leaves composition.
        while (true) {
            offsetX.animateTo(0f, animationSpec = tween(50, easing = LinearEasing))
            delay(2000)
            offsetX.animateTo(5f, animationSpec = tween(50, easing = LinearEasing))
            offsetX.animateTo(-5f, animationSpec = tween(50, easing = LinearEasing))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = theme.onboardingViewBackgroundColor)
            .clickableNoRipple {
                // Runs before the Buy event is dispatched, with 1 as its argument, on every tap of
                // the bar.
                Supremo.skipNextShowOpenAds(1)
                onEvent(OnboardingPaywallScreenEvent.Buy)
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Note row above the button. Its 8dp top padding separates it from the scrolling content.
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp
            ),
            horizontalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_no_payment_noew),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                tint = Scooter
            )
            Text(
                text = stringResource(state.subscriptionDescription.paymentCancellationText),
                modifier = Modifier.padding(start = 4.dp),
                color = Scooter,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center
            )
        }

        // The offset comes after the padding, so the shake moves the button up to 5dp either way
        // without changing its measured size or the height of the bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp)
                .offset(x = offsetX.value.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Scooter, RoundedCornerShape(12.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label comes from buyButtonText in state, so any change to the subscription
                // description also changes the button text.
                Text(
                    text = stringResource(state.subscriptionDescription.buyButtonText).uppercase(),
                    modifier = Modifier
                        .padding(
                            top = 14.dp,
                            bottom = 14.dp
                        ),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = kumbhFontFamily,
                    textAlign = TextAlign.Center
                )

                // The arrow is padded only at its start, so the label and arrow stay centred
                // together as one group.
                Icon(
                    painter = painterResource(R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp),
                    tint = Color.White
                )
            }
        }
    }
}
