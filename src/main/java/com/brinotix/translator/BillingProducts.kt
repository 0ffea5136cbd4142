/*
 * Holds the billing product IDs, split into subscription IDs and one-time in-app purchase IDs.
 */
package com.brinotix.translator

object BillingProducts {
    val SUBSCRIPTIONS = listOf("main_test_month_trial_250923", "main_test_year_trial_250923", "onboard_nobtx_long_year_trial_190924")
    val INAPP = listOf("discount_purchase", "burger_lifetime_070624", "1coin", "10coin", "100coins", "1000coins", "10000coins", "unlimcoins")
}
