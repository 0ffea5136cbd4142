/*
 * Chooses which paywall fragment to show for a placement. When adapty returns a paywall for the
 * placement, the paywall's id decides the fragment type and the paywall is handed on to most
 * fragments. When it returns none, the placement alone decides, and fragments are built from the
 * placement only. A null result means nothing is shown, and AdaptyPaywallActivity then sends its
 * result and finishes.
 */
package com.brinotix.translator.adapty

import androidx.fragment.app.Fragment
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.PaywallId
import com.brinotix.translator.fragments.paywalls.aicoins.assistant.AiCoinsAssistantFragment
import com.brinotix.translator.fragments.paywalls.aicoins.translator.AiCoinsTranslatorFragment
import com.brinotix.translator.fragments.paywalls.inapp.InAppPaywallFragment
import com.brinotix.translator.fragments.paywalls.onboarding.OnboardingPaywallFragment
import com.brinotix.translator.fragments.paywalls.specialoffer.SpecialOfferPaywallFragment
import com.brinotix.translator.fragments.paywalls.specialoffer.use_case.ShouldShowSpecialOfferUseCase

object AdaptyPaywallsController {

    fun getPaywallFragment(
        adapty: Adapty,
        placement: AdaptyPlacement,
        shouldShowSpecialOfferUseCase: ShouldShowSpecialOfferUseCase
    ): Fragment? {
        val paywall = placement.let(adapty::getPaywallByPlacement)
        // Fallback when no paywall is available: this when has no else branch, so every
        // AdaptyPlacement needs its own branch here. Five of the nine placements share
        // InAppPaywallFragment.
        if (paywall == null) {
            return when (placement) {
                AdaptyPlacement.Onboarding -> OnboardingPaywallFragment.newInstance(placement)
                AdaptyPlacement.InApp -> InAppPaywallFragment.newInstance(placement)
                AdaptyPlacement.SpecialOffer -> {
                    // The special offer is gated by the use case on both paths. For example,
                    // SpecialOffer with no paywall and execute() returning false gives null, and
                    // the activity closes with an UNEXPECTED result.
                    if (shouldShowSpecialOfferUseCase.execute()) {
                        SpecialOfferPaywallFragment.newInstance(placement)
                    } else {
                        null
                    }
                }

                AdaptyPlacement.OnLaunch -> InAppPaywallFragment.newInstance(placement)
                AdaptyPlacement.NotReward -> InAppPaywallFragment.newInstance(placement)
                AdaptyPlacement.CameraLimit -> InAppPaywallFragment.newInstance(placement)
                AdaptyPlacement.ProButton -> InAppPaywallFragment.newInstance(placement)
                AdaptyPlacement.AiCoinsTranslator -> AiCoinsTranslatorFragment.newInstance(placement)
                AdaptyPlacement.AiCoinsAssistant -> AiCoinsAssistantFragment.newInstance(placement)
            }
        }
        return when (paywall.id) {
            // UNKNOWN ids reuse the in-app fragment, which still receives the paywall itself.
            PaywallId.IN_APP,
            PaywallId.UNKNOWN,
                -> InAppPaywallFragment.newInstance(placement, paywall)

            PaywallId.ONBOARDING,
            PaywallId.ONBOARDING_INTERACTIVE,
                -> OnboardingPaywallFragment.newInstance(placement, paywall)

            PaywallId.SPECIAL_OFFER -> {
                if (shouldShowSpecialOfferUseCase.execute()) {
                    // Unlike the other paywall-id branches, only the placement is passed here, not
                    // the paywall.
                    SpecialOfferPaywallFragment.newInstance(placement)
                } else {
                    null
                }
            }

            PaywallId.AI_COINS_ASSISTANT -> AiCoinsAssistantFragment.newInstance(placement, paywall)
            PaywallId.AI_COINS_TRANSLATOR -> AiCoinsTranslatorFragment.newInstance(
                placement,
                paywall
            )

            // A paywall whose id is NO_PAYWALL shows nothing; the activity then reports its result
            // and closes.
            PaywallId.NO_PAYWALL -> null
        }
    }
}
