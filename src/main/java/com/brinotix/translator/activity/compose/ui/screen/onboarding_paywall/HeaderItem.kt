/*
 * Returns a new lazy-list item lambda on each call, which draws Header with the state and event
 * callback captured at that call.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenState

internal fun headerItem(
  uiState: OnboardingPaywallScreenState,
  onEvent: (OnboardingPaywallScreenEvent) -> Unit
): @Composable LazyItemScope.() -> Unit = {
  Header(uiState, onEvent)
}
