/*
 * Shows the onboarding paywall by adding the view from getOnboardingPaywallScreen to the root of
 * the inflated layout. The purchase, restore and product callbacks inherited from
 * AdaptyPaywallBinding are all left empty, so this fragment does nothing when any of them fires.
 */
package com.brinotix.translator.fragments.paywalls.onboarding

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.getOnboardingPaywallScreen
import com.brinotix.translator.databinding.FragmentOnboardingPaywallBinding
import com.brinotix.translator.fragments.paywalls.AdaptyPaywallBinding
import kotlin.properties.Delegates

class OnboardingPaywallFragment :
    AdaptyPaywallBinding<FragmentOnboardingPaywallBinding>(FragmentOnboardingPaywallBinding::inflate) {
    /**
     * Uses a notNull delegate, so reading placement before it is assigned throws
     * IllegalStateException. newInstance assigns it right after construction.
     */
    override var placement: AdaptyPlacement by Delegates.notNull()
    override var adaptyPaywall: AdaptyPaywall? = null

    companion object {
        /**
         * Build the fragment through this factory, because it sets placement, which has no
         * default. The paywall may stay null.
         */
        fun newInstance(placement: AdaptyPlacement, adaptyPaywall: AdaptyPaywall? = null) =
            OnboardingPaywallFragment().also {
                it.placement = placement
                it.adaptyPaywall = adaptyPaywall
            }
    }

    override fun onViewCreated() {
        with(binding.root) {
            // The composed screen is added as a child of the binding root, on top of whatever that
            // layout already holds.
            addView(getOnboardingPaywallScreen(requireContext()))
        }
    }

    /**
     * These overrides are required by the base class but are kept empty on purpose.
     */
    override fun onProductsReady(product: Product) {}
    override fun onPurchaseComplete() {}
    override fun onPurchaseConsume(quantity: Int, isSuccess: Boolean) {}
    override fun onRestore(restoreState: RestoreState) {}
}
