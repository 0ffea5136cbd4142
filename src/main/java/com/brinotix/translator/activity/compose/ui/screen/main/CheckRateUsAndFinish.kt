/*
 * Handles back on the main screen: the activity finishes only when the rate-us check returns
 * false, so a true result keeps it open.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.activity.ComponentActivity

import com.brinotix.translator.utils.RateUsHelper

suspend fun mainBackAction(
    helper: RateUsHelper,
    activity: ComponentActivity
) {
    if (!helper.checkRateUsDialogAndShowIfNeed(activity, true)) {
        activity.finish()
    }
}
