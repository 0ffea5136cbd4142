/*
 * Closed set of singleton events for the onboarding paywall screen, so a `when` over them can be
 * exhaustive without an else branch.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state

sealed class OnboardingPaywallScreenEvent {
    data object OnBackPressed : OnboardingPaywallScreenEvent()
    data object AutoHandleTrial : OnboardingPaywallScreenEvent()
    data object Buy : OnboardingPaywallScreenEvent()
    data object OnBillingProductsReady : OnboardingPaywallScreenEvent()
    data object ScreenOpened : OnboardingPaywallScreenEvent()
}
