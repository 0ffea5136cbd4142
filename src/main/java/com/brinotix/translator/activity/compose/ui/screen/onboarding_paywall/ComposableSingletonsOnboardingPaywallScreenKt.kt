/*
 * Keeps two shared lazy-list item lambdas: one draws Features, the other draws Feedbacks.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsOnboardingPaywallScreenKt {
  internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    Features()
  }

  internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
    Feedbacks()
  }
}
