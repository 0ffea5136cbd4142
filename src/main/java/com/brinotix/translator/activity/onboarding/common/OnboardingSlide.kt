/*
 * Describes one onboarding page as string and drawable resource ids, plus the analytics event name
 * logged when the page is selected. getSlides builds a new list of three slides on each call. The
 * list order fixes the pager positions that OnBoardingActivity uses to pick each slide's event and
 * native ad key.
 */
package com.brinotix.translator.activity.onboarding.common

import com.brinotix.translator.R

data class OnboardingSlide(
    val title: Int,
    val description: Int,
    val image: Int,
    val event: String
) {
    companion object {
        fun getSlides(): List<OnboardingSlide> {
            return listOf(
                OnboardingSlide(
                    title = R.string.camera_translator,
                    description = R.string.camera_translator_desc,
                    image = R.drawable.img_onboarding_slide_1,
                    event = "onboarding_next_one"
                ),
                OnboardingSlide(
                    title = R.string.fastest_translator,
                    description = R.string.fastest_translator_desc,
                    image = R.drawable.img_onboarding_slide_2,
                    event = "onboarding_next_two"
                ),
                OnboardingSlide(
                    title = R.string.offline_translation,
                    description = R.string.offline_translation_desc,
                    image = R.drawable.img_onboarding_slide_3,
                    event = "onboarding_next_three"
                )
            )
        }
    }
}
