/*
 * Holds the text for one subscription option on the onboarding paywall. Most fields are string
 * resource IDs, while the price and payment description are ready-made strings.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state

import androidx.annotation.StringRes
import com.brinotix.translator.R

/**
 * The defaults describe a yearly plan with a free trial, and the price shows "..." unless a value
 * is passed.
 */
data class SubscriptionDescription(
    @StringRes val period: Int = R.string.yearly_access,
    val priceWithPeriod: String = "...",
    @StringRes val trialText: Int = R.string.free_trial_enabled,
    @StringRes val trialStateText: Int = R.string.trial_enabled,
    @StringRes val paymentCancellationText: Int = R.string.no_payment_now,
    val paymentDescription: String = "",
    @StringRes val buyButtonText: Int = R.string.continue_for_free,
)
