/*
 * Holds the immutable snapshot that the onboarding screen renders: pages, usage variants,
 * languages, theme and personalization progress. Every field has a default, so a no-argument call
 * yields a usable starting state.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state

import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.data.OnboardingInteractivePage
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.usage.AppUsageVariantUI
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.other.theme.AppThemePreferences
import com.brinotix.translator.utils.other.theme.Theme

/**
 * Changes go through copy(), which returns a new instance and leaves the old one unchanged. The
 * languages list starts empty, and both selected languages start as Language() until they are set.
 */
data class OnboardingInteractiveScreenState(

    val pages: List<OnboardingInteractivePage> = OnboardingInteractivePage.getPages(),

    val selectedUsageVariant: AppUsageVariantUI = AppUsageVariantUI.getDefault(),

    val usageVariants: List<AppUsageVariantUI> = AppUsageVariantUI.getVariants(),

    val languages: List<Language> = emptyList(),

    val inputLanguage: Language = Language(),

    val outputLanguage: Language = Language(),

    val themes: List<Theme> = Theme.entries.toList(),

    val currentTheme: Theme = AppThemePreferences.DEFAULT_THEME,

    val personalizationState: PersonalizationState = PersonalizationState()
)
