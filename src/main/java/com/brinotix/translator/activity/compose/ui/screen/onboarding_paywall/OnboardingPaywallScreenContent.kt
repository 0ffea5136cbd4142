/*
 * Shows the onboarding paywall with one exit callback, which opens ComposeActivity and then
 * finishes the activity found from the context.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.utils.ext.getActivity

@Composable
internal fun OnboardingPaywallScreenContent(context: Context) {
  // Opens the main screen and closes the hosting activity
  OnboardingPaywallScreen({
    context.startActivity(Intent(context, ComposeActivity::class.java))
    // If getActivity yields null, the main screen still opens but no activity is finished.
    context.getActivity()?.finish()
  })
}
