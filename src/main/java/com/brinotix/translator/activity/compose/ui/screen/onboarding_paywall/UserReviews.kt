/*
 * Fixed user reviews, each pairing a name string resource with a feedback string resource, which
 * the companion lists in a set order.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import com.brinotix.translator.R

sealed class UserReviews(val userName: Int, val userFeedback: Int) {
  object LaneGill : UserReviews(R.string.first_user_name, R.string.first_user_feedback_message)
  object ElliotWatson :
    UserReviews(R.string.second_user_name, R.string.second_user_feedback_message)

  object DayaRai : UserReviews(R.string.third_user_name, R.string.third_user_feedback_message)

  companion object {
    /**
     * Builds a new list on each read, with LaneGill first.
     */
    val userReviews get() = listOf(LaneGill, ElliotWatson, DayaRai)
  }
}
