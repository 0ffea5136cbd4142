/*
 * Defines the fixed set of onboarding pages as singleton objects and gives their display order
 * through getPages.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.data

sealed class OnboardingInteractivePage {
    data object WelcomePage : OnboardingInteractivePage()

    data object UsagePersonalizationPage : OnboardingInteractivePage()

    data object LanguagePage : OnboardingInteractivePage()

    data object AppThemePage : OnboardingInteractivePage()

    companion object {
        /**
         * List order sets page order, so a new page subclass only appears if it is also added
         * here.
         */
        fun getPages(): List<OnboardingInteractivePage> {
            return listOf(
                WelcomePage,
                UsagePersonalizationPage,
                LanguagePage,
                AppThemePage
            )
        }
    }
}
