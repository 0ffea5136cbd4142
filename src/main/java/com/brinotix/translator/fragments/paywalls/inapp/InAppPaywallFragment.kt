package com.brinotix.translator.fragments.paywalls.inapp

import android.text.Html
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentInAppPaywallBinding
import com.brinotix.translator.fragments.paywalls.AdaptyPaywallBinding
import com.brinotix.translator.utils.ext.setOnClickListenerWithProtect
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Paywall screen with two subscription buttons. Prices and offer tokens are loaded from the
 * Product passed to onProductsReady, and each button starts a purchase of its own subscription id
 * through the base class.
 */
class InAppPaywallFragment :
    AdaptyPaywallBinding<FragmentInAppPaywallBinding>(FragmentInAppPaywallBinding::inflate) {
    /**
     * Delegates.notNull throws IllegalStateException if placement is read before it is assigned,
     * so instances should come from newInstance, which sets it first.
     */
    override var placement: AdaptyPlacement by Delegates.notNull()
    override var adaptyPaywall: AdaptyPaywall? = null

    /**
     * Both tokens stay empty until onProductsReady finds an available offer, so a tap before the
     * products load passes an empty token to purchase.
     */
    var subscriptionOfferTokenMonth = ""
    var subscriptionOfferTokenYear = ""
    override fun onViewCreated() {
        sendFirebaseEvent("paywall_open")
        setupListeners()
    }

    /**
     * setPremiumStateAndRestartApp is inherited, and it runs only after the success event has been
     * logged.
     */
    override fun onPurchaseComplete() {
        sendFirebaseEvent("paywall_purchase_successful")
        setPremiumStateAndRestartApp()
    }

    override fun onPurchaseConsume(quantity: Int, isSuccess: Boolean) {


    }

    override fun onProductsReady(product: Product) {
        // The lookups run on the IO dispatcher, and the view is touched only inside withResumed
        // below. That block waits until the lifecycle is at least RESUMED and then runs on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Each link in this chain can come back null: no subscription with that id, no base
            // plan with that id, or no base offer. Any null leaves the label with the "..."
            // placeholder. The price is formatted as price plus currency, without the fractional
            // part.
            val priceFormatYear = product.subscriptions.firstOrNull { it.id == "main_test_year_trial_250923" }?.basePlans?.firstOrNull { it.id == "maintestyeartrial250923" }?.baseOffer?.getFormattedPrice(
                    requireContext(),
                    Subscription.PriceFormat.PRICE_CURRENCY,
                    includeFraction = false
                ) ?: "..."
            val priceFormatMonth = product.subscriptions.firstOrNull {it.id == "main_test_month_trial_250923" }?.basePlans?.firstOrNull { it.id == "maintestmonthtrial250923" }?.baseOffer?.getFormattedPrice(
                requireContext(),
                Subscription.PriceFormat.PRICE_CURRENCY,
                includeFraction = false
            ) ?: "..."
            // The token comes from availableOffer, not from the baseOffer used for the price
            // above. If there is no such offer, the token becomes "" and the purchase falls back
            // to whatever purchase does with an empty token.
            subscriptionOfferTokenMonth = product.subscriptions.firstOrNull { it.id == "main_test_month_trial_250923" }
                ?.basePlans?.firstOrNull { it.id == "maintestmonthtrial250923" }
                ?.availableOffer?.token ?: ""
            subscriptionOfferTokenYear = product.subscriptions.firstOrNull { it.id == "main_test_year_trial_250923" }
                ?.basePlans?.firstOrNull { it.id == "maintestyeartrial250923" }
                ?.availableOffer?.token ?: ""
            withResumed {
                // The price is put into the resource string through %s, and the result is then
                // parsed as HTML so that any markup in the string is rendered.
                binding.tvSubscribeForMonth.text =
                    Html.fromHtml(String.format(resources.getString(R.string.subscribe_for_month_for_s),priceFormatMonth), Html.FROM_HTML_MODE_COMPACT)
                binding.tv3DayTrial.text =
                    Html.fromHtml(String.format(resources.getString(R.string._3_day_trial_auto_renews_s_year_cancel_anytime_at_least_24_hours_before_renewal), priceFormatYear),
                        Html.FROM_HTML_MODE_COMPACT)
            }
        }
    }

    override fun onRestore(restoreState: RestoreState) {

    }

    private fun setupListeners() {
        // Closing goes through the back dispatcher, so any back callbacks the activity has
        // registered still run.
        binding.imgClosePrem.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // tvTryItForFree buys the year id and tvSubscribeForMonth buys the month id. Each handler
        // logs its own event and calls Supremo.skipNextShowOpenAds(1) before calling purchase.
        binding.tvTryItForFree.setOnClickListenerWithProtect(
            qualificationTime = 2000
        ) {
            sendFirebaseEvent("paywall_button_2")
            Supremo.skipNextShowOpenAds(1)
            purchase("main_test_year_trial_250923", subscriptionOfferTokenYear)
        }
        binding.tvSubscribeForMonth.setOnClickListenerWithProtect(
            qualificationTime = 2000
        ) {
            sendFirebaseEvent("paywall_button_1")
            Supremo.skipNextShowOpenAds(1)
            purchase("main_test_month_trial_250923", subscriptionOfferTokenMonth)
        }
    }

    companion object {
        fun newInstance(placement: AdaptyPlacement, adaptyPaywall: AdaptyPaywall? = null): InAppPaywallFragment {
            val fragment = InAppPaywallFragment()
            fragment.placement = placement
            fragment.adaptyPaywall = adaptyPaywall
            return fragment
        }
    }
}
