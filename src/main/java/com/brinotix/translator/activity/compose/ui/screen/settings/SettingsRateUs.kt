/*
 * Shows the rate-us dialog through the helper only when an activity exists; with null it does
 * nothing.
 */
package com.brinotix.translator.activity.compose.ui.screen.settings

import androidx.activity.ComponentActivity
import com.brinotix.translator.utils.RateUsHelper

internal suspend fun showRateUsIfPossible(helper: RateUsHelper, activity: ComponentActivity?) {
    activity?.let {
        helper.showRateUsDialog(it, false)
    }
}
