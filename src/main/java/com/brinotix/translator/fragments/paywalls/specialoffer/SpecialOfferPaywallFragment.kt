/*
 * Shows a time-limited discount offer whose countdown runs until 24 hours after the stored
 * sale-dialog timestamp. When the countdown ends, the screen closes through the activity's back
 * dispatcher. Once products are reported, the price of the one-time item "discount_purchase" is
 * placed into the description text, and the continue button buys that same item. Firebase events
 * record opening, closing, the continue tap and a completed purchase. The timer is kept in a field
 * so that onDestroyView can cancel it before the view is gone.
 */
package com.brinotix.translator.fragments.paywalls.specialoffer

import android.os.CountDownTimer
import androidx.lifecycle.lifecycleScope
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentSpecialOfferPaywallBinding
import com.brinotix.translator.fragments.paywalls.AdaptyPaywallBinding
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.ext.setOnClickListenerGlobalWithProtect
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialOfferPaywallFragment :
    AdaptyPaywallBinding<FragmentSpecialOfferPaywallBinding>(FragmentSpecialOfferPaywallBinding::inflate) {

    companion object {
        /**
         * A 1000 ms interval makes onTick, and so the display refresh, run about once a second.
         */
        private const val TIMER_COUNT_DOWN_INTERVAL = 1000L
        fun newInstance(placement: AdaptyPlacement, adaptyPaywall: AdaptyPaywall? = null) =
            SpecialOfferPaywallFragment().also {
                it.placement = placement
                it.adaptyPaywall = adaptyPaywall
            }
    }

    override var placement: AdaptyPlacement by Delegates.notNull()
    override var adaptyPaywall: AdaptyPaywall? = null
    /**
     * This field is set in setupTimer and cleared in onDestroyView, so it is non-null only while
     * the view exists.
     */
    private var discountCountDownTimer: CountDownTimer? = null

    /**
     * The lazy initialiser defers requireContext until first use, which happens after the fragment
     * is attached.
     */
    private val localPreferences by lazy { LocalPreferences(requireContext()) }

    override fun onViewCreated() {
        sendFirebaseEvent("specialoffer_open")
        setupViews()
    }

    override fun onPurchaseComplete() {
        sendFirebaseEvent("specialoffer_purchase")
        setPremiumStateAndRestartApp()
    }

    private fun setupViews() {
        setupTimer()
        setupListeners()
    }

    private fun setupListeners() {
        binding.btnClose.setOnClickListener {
            sendFirebaseEvent("specialoffer_close")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Tapping anywhere on the root also closes the screen, but unlike the close button it
        // sends no analytics event.
        binding.root.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The product id passed to purchase must match the id that onProductsReady looks up, or
        // the price shown will not be the one charged.
        binding.btnContinue.setOnClickListenerGlobalWithProtect(2000L) {
            sendFirebaseEvent("specialoffer_continue_button")
            Supremo.skipNextShowOpenAds(1)
            purchase("discount_purchase")
        }
    }

    override fun onProductsReady(product: Product) {
        // The lookup runs on the IO dispatcher, while the view update below switches to Main,
        // because views may only be touched on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val oneTimePurchase = product.oneTimePayments.find { it.id == "discount_purchase" }
            // If no one-time payment has the id "discount_purchase", the text shows "..." in place
            // of a price.
            val price = oneTimePurchase?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."
            withContext(Dispatchers.Main) {
                binding.textDesc1.text =
                    String.format(requireContext().resources.getString(R.string.sale_desc_1), price)
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops onTick from writing to the binding, and onFinish from calling
        // requireActivity, after the view is destroyed.
        discountCountDownTimer?.cancel()
        discountCountDownTimer = null
        super.onDestroyView()
    }

    private fun setupTimer() {
        val timeRemaining = getRemainingTimeMillis()
        discountCountDownTimer = object : CountDownTimer(timeRemaining, TIMER_COUNT_DOWN_INTERVAL) {
            override fun onTick(millis: Long) {
                setUpConvertingTimerTime(millis)
            }

            override fun onFinish() {
                // When time runs out, the offer closes the same way the close button does.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }.start()
    }

    // The offer lasts 24 hours from the stored sale dialog timestamp
    private fun getRemainingTimeMillis(): Long {
        val currentTime = Calendar.getInstance().time.time
        val startTime = localPreferences.lastDialogSaleShowedTimestamp
        localPreferences.lastDialogSaleShowedTimestamp = startTime
        val differenceInMillis = currentTime - startTime
        val timerLength = TimeUnit.HOURS.toMillis(24)
        // For example, a start time 2 hours ago gives 86,400,000 − 7,200,000 = 79,200,000 ms,
        // which is 22 hours. After 24 hours or more the result is zero or negative, and
        // CountDownTimer then goes straight to onFinish.
        return timerLength - differenceInMillis
    }

    private fun setUpConvertingTimerTime(time: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(time)
        // Whole hours are subtracted so only the leftover minutes remain. For 3,723,000 ms this
        // gives 62 − 60 = 2.
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    time
                )
            )
        // In the same way, seconds = 3,723 − 3,720 = 3, so 1, 2 and 3 are shown without zero
        // padding.
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    time
                )
            )
        binding.txtHours.text = hours.toString()
        binding.txtMinutes.text = minutes.toString()
        binding.txtSeconds.text = seconds.toString()
    }

    /**
     * No consumable is handled here, so the consume and restore callbacks are left empty.
     */
    override fun onPurchaseConsume(quantity: Int, isSuccess: Boolean) {
    }

    override fun onRestore(restoreState: RestoreState) {
    }
}
