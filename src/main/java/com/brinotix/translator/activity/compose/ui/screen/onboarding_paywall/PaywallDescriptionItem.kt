/*
 * Returns a lazy-list item lambda that draws PaywallDescription with the state captured at call
 * time.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state.OnboardingPaywallScreenState

internal fun paywallDescriptionItem(
  uiState: OnboardingPaywallScreenState
): @Composable LazyItemScope.() -> Unit = {
  PaywallDescription(uiState)
}
