/*
 * Immutable paywall screen state whose fields all have defaults, so the no-argument constructor
 * gives the initial state and copy() derives new ones.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state

import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.PremiumFeatures
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.UserReviews

data class OnboardingPaywallScreenState(
    val features: List<PremiumFeatures> = PremiumFeatures.features,
    val usersFeedback: List<UserReviews> = UserReviews.userReviews,
    val isTrialEnabled: Boolean = true,
    val subscriptionDescription: SubscriptionDescription = SubscriptionDescription(),
)
