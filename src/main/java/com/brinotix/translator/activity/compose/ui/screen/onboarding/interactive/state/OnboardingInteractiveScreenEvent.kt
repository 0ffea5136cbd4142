/*
 * Defines the closed set of user actions that the interactive onboarding screen can emit. Because
 * the class is sealed, an exhaustive `when` over it must cover each subtype, so adding a subtype
 * forces every such handler to change.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state

import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.data.OnboardingInteractivePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage.AppUsageVariantUI
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.other.theme.Theme

sealed class OnboardingInteractiveScreenEvent {

    /**
     * Both this event and OnContinueClicked carry a page, so a handler can tell which page an
     * action came from.
     */
    data class OnPageSelected(val page: OnboardingInteractivePage) : OnboardingInteractiveScreenEvent()

    data class OnUsageVariantSelected(val variant: AppUsageVariantUI) : OnboardingInteractiveScreenEvent()

    data class InputLanguageSelected(val language: Language) : OnboardingInteractiveScreenEvent()

    data class OutputLanguageSelected(val language: Language) : OnboardingInteractiveScreenEvent()

    data class AppThemeChanged(val theme: Theme) : OnboardingInteractiveScreenEvent()

    data class OnContinueClicked(val page: OnboardingInteractivePage) : OnboardingInteractiveScreenEvent()

    /**
     * As a data object it has one instance, no payload and a readable toString.
     */
    data object OnPersonalizationEnded : OnboardingInteractiveScreenEvent()
}
