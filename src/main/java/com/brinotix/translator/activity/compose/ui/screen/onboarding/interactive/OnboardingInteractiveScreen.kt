/*
 * Builds the interactive onboarding flow as a paged settings sequence followed by a
 * personalization progress screen. The entry composable collects the view model's state and turns
 * user actions into events. It forwards every event to the view model, except the
 * end-of-personalization event, which goes to the caller's finish callback. While personalization
 * has not started, a pager shows one settings page per entry in the state's page list, and a
 * Continue button moves it forward. Once started, the pager is replaced by a progress display, and
 * the animated background freezes on its last image.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.AnimatedHorizontalProgressBar
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.dotsindicator.CustomBalloonIndicatorType
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.data.OnboardingInteractivePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.apptheme.AppThemePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.language.LanguagePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage.UsagePersonalizationPage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.welcome.WelcomePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenState
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.tbuonomo.viewpagerdotsindicator.compose.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.compose.model.DotGraphic
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun OnboardingInteractiveScreen(
    onFinished: () -> Unit
) {
    // The view model comes from Koin, and its state flow is collected so that each new state
    // recomposes the whole tree below.
    val viewModel: OnboardingInteractiveScreenViewModel = koinViewModel()
    val state by viewModel.uiState.collectAsState()
    // Keyed on both the view model and the callback, so children get the same lambda object across
    // recompositions until either one changes. OnPersonalizationEnded never reaches handleEvent;
    // all other events do.
    val onEvent: (OnboardingInteractiveScreenEvent) -> Unit = remember(viewModel, onFinished) {
        { event ->
            when (event) {
                is OnboardingInteractiveScreenEvent.OnPersonalizationEnded -> onFinished()
                else -> viewModel.handleEvent(event)
            }
        }
    }
    Content(state = state, onEvent = onEvent)
}

@Composable
private fun Content(
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    val pages = state.pages
    // The page count is read through a lambda, so the pager picks up a changed list size without a
    // new state object.
    val pagerState = rememberPagerState { pages.size }
    AnimatedBackgroundPager(
        pagerState = pagerState,
        isStarted = state.personalizationState.isStarted
    ) {
        // isStarted chooses between the two phases; the pager state stays remembered here, so it
        // survives while the personalization phase is shown.
        if (state.personalizationState.isStarted) {
            PersonalizationContent(
                state = state,
                onEvent = onEvent
            )
        } else {
            UserSettingsContent(
                pagerState = pagerState,
                state = state,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun UserSettingsContent(
    pagerState: PagerState,
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // snapshotFlow emits the current page when collection starts and again on each distinct
    // change. OnPageSelected therefore fires for the first page on entry and after every completed
    // page move.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { currentPage ->
            onEvent(
                OnboardingInteractiveScreenEvent.OnPageSelected(
                    page = state.pages[currentPage],
                )
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Weight 1 lets the pager take all height left after the dots, spacers and button.
        Pager(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            pagerState = pagerState,
            state = state,
            onEvent = onEvent
        )
        Spacer(height = 12.dp)

        PagerDotsIndicator(
            modifier = Modifier,
            pagerState = pagerState
        )

        Spacer(height = 24.dp)

        // The click first reports the page being left, then animates to the next index. Because
        // user swiping is off in Pager, this button is the only way this file moves the pager
        // forward.
        ContinueButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            onClick = {
                onEvent(
                    OnboardingInteractiveScreenEvent.OnContinueClicked(
                        page = state.pages[pagerState.currentPage]
                    )
                )
                coroutineScope.launch {
                    // currentPage is read when the coroutine runs, so the target is one past the
                    // page shown at that moment.
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }
        )
        Spacer(height = 24.dp)
    }
}

@Composable
private fun PersonalizationContent(
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .padding(top = 40.dp, bottom = 62.dp)
    ) {
        // 64 dp of top space in addition to the column's 40 dp top padding.
        Spacer(height = (48 + 16).dp)
        Text(
            text = stringResource(R.string.personalize_translator_message),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
        // Fully qualified so the weighted foundation Spacer is used rather than the project's
        // fixed-size Spacer. It pushes the percentage and bar to the bottom of the column.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(1f))

        // The progress value is printed with a percent sign appended, so 42 shows as "42%".
        Text(
            text = "${state.personalizationState.progress}%",
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
        Spacer(height = 8.dp)
        AnimatedHorizontalProgressBar(
            value = state.personalizationState.progress,
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp),
            trackColor = colorResource(id = R.color.onboarding_interactive_progress_background),
            progressColor = colorResource(id = R.color.onboarding_interactive_progress_foreground),
        )
    }
    val isEnded = state.personalizationState.isEnded
    // Keyed on the flag, so the effect restarts whenever isEnded flips. It sends
    // OnPersonalizationEnded only on a run where the flag is true, and the entry composable turns
    // that event into onFinished.
    LaunchedEffect(isEnded) {
        if (state.personalizationState.isEnded) {
            onEvent(OnboardingInteractiveScreenEvent.OnPersonalizationEnded)
        }
    }
}

@Composable
private fun AnimatedBackgroundPager(
    pagerState: PagerState,
    isStarted: Boolean,
    content: @Composable () -> Unit
) {
    // Five backgrounds cycle by page index, so page 5 shows the same image as page 0.
    val backgrounds = listOf(
        R.drawable.img_onboarding_interactive_bubbles_1,
        R.drawable.img_onboarding_interactive_bubbles_2,
        R.drawable.img_onboarding_interactive_bubbles_3,
        R.drawable.img_onboarding_interactive_bubbles_4,
        R.drawable.img_onboarding_interactive_bubbles_5,
    )

    val currentPage = pagerState.currentPage
    val fraction = pagerState.currentPageOffsetFraction

    // Example with fraction 0.3 on page 4: the current image is index 4, and the neighbour is (4 +
    // 1) % 5 = 0. With fraction -0.3 on page 0, the neighbour is -1 % 5 = -1, which the line below
    // wraps to 4.
    val currentIndex = currentPage % backgrounds.size
    // Neighbouring page in the scroll direction, wrapped into the list range
    val nextIndex = ((currentPage + if (fraction > 0) 1 else -1) % backgrounds.size).let {
        if (it < 0) it + backgrounds.size else it
    }

    val currentPainter = painterResource(id = backgrounds[currentIndex])
    val nextPainter = painterResource(id = backgrounds[nextIndex])

    // The target is 1 at rest and falls as the pager moves off the page. For example, a fraction
    // of 0.4 targets 0.6, and the animation smooths the change between frames.
    val alpha = animateFloatAsState(targetValue = 1f - kotlin.math.abs(fraction), label = "")

    Box(
        Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.onboarding_interactive_background))
    ) {
        // After personalization starts, the last background is drawn at full opacity and scroll
        // position no longer affects it.
        if (isStarted) {
            Image(
                painter = painterResource(id = backgrounds.last()),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            content()
        } else {
            // The two images crossfade: the current one uses alpha and the neighbour uses 1 minus
            // alpha, so their opacities always add up to one. Content is drawn last so it sits
            // above both.
            Image(
                painter = currentPainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(alpha.value),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = nextPainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(1f - alpha.value),
                contentScale = ContentScale.Crop
            )
            content()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun Pager(
    modifier: Modifier,
    pagerState: PagerState,
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    // userScrollEnabled is false, so swipes are ignored and page changes come only from
    // programmatic scrolls such as the Continue button's.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 20.dp),
        pageSpacing = 20.dp,
        userScrollEnabled = false,
    ) { pageIndex ->
        val page = state.pages[pageIndex]
        when (page) {
            // The welcome page receives neither state nor events; the other three pages read state
            // and send events back up.
            OnboardingInteractivePage.WelcomePage -> {
                WelcomePage()
            }

            OnboardingInteractivePage.UsagePersonalizationPage -> {
                UsagePersonalizationPage(
                    state = state, onEvent = onEvent
                )
            }

            OnboardingInteractivePage.LanguagePage -> {
                LanguagePage(state = state, onEvent = onEvent)
            }

            OnboardingInteractivePage.AppThemePage -> {
                AppThemePage(state = state, onEvent = onEvent)
            }
        }
    }
}

@Composable
private fun PagerDotsIndicator(
    modifier: Modifier, pagerState: PagerState
) {
    // Two more dots are drawn than there are pager pages, so four pages would give six dots. The
    // selected dot follows pagerState and is drawn 1.5 times larger in the selected colour.
    DotsIndicator(
        dotCount = pagerState.pageCount + 2, modifier = modifier,
        dotSpacing = 6.dp,
        type = CustomBalloonIndicatorType(
            dotGraphic = DotGraphic(
                size = 6.dp,
                color = colorResource(R.color.onboarding_dot_unselected)
            ),
            selectedColor = colorResource(R.color.onboarding_dot_selected),
            zoomFactor = 1.5f
        ),
        pagerState = pagerState
    )
}

@Composable
private fun ContinueButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // clickableNoRipple comes before background and padding, so the whole rounded area, padding
    // included, responds to taps without a ripple.
    Row(
        modifier = modifier
            .clickableNoRipple(onClick = onClick)
            .background(
                color = colorResource(R.color.onboarding_button),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Locale.ROOT keeps the uppercase result independent of the device language; for example,
        // a Turkish locale would otherwise map "i" to a dotted capital.
        val string = stringResource(R.string.continue_text).uppercase(Locale.ROOT)
        Text(
            text = string,
            color = colorResource(R.color.onboarding_button_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = geometriaFontFamily,
        )
        // Puts a fixed 10 dp gap between the label and the arrow icon; the Row centres the pair
        // both ways.
        Spacer(width = 10.dp)
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right_white_24),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )
    }
}
