/*
 * Pairs each usage variant with a string resource label and supplies the fixed option list plus a
 * default. The default, for OTHER, is one shared instance kept in the companion and reused as the
 * last entry of getVariants.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.brinotix.translator.R

/**
 * Tells Compose these values do not change after creation, so it can skip recomposing when an
 * equal instance is passed.
 */
@Immutable
data class AppUsageVariantUI(
    val id: AppUsageVariant,
    @field:StringRes val title: Int
) {
    companion object {
        private val default = AppUsageVariantUI(
            id = AppUsageVariant.OTHER,
            title = R.string.other
        )

        /**
         * Builds a new list on each call with one entry per enum constant, in enum order, ending
         * with the shared default.
         */
        fun getVariants(): List<AppUsageVariantUI> {
            return listOf(
                AppUsageVariantUI(
                    id = AppUsageVariant.CONVERSATION_WITH_FRIENDS,
                    title = R.string.conversation_with_friends
                ),
                AppUsageVariantUI(
                    id = AppUsageVariant.TRAVELING,
                    title = R.string.traveling
                ),
                AppUsageVariantUI(
                    id = AppUsageVariant.LEARNING,
                    title = R.string.learning_a_new_language
                ),
                AppUsageVariantUI(
                    id = AppUsageVariant.BUSINESS,
                    title = R.string.business
                ),
                AppUsageVariantUI(
                    id = AppUsageVariant.DAILY_USAGE,
                    title = R.string.daily_usage
                ),
                getDefault()
            )
        }

        fun getDefault() = default
    }
}
