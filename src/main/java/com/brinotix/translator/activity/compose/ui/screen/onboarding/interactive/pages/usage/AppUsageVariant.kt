/*
 * Enumerates the usage choices offered during onboarding; AppUsageVariantUI pairs each with a
 * label.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage

enum class AppUsageVariant {
    CONVERSATION_WITH_FRIENDS,
    TRAVELING,
    LEARNING,
    BUSINESS,
    DAILY_USAGE,
    OTHER
}
