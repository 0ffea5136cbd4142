/*
 * Reports completed Google Play purchases to the Facebook app events SDK. init creates the logger
 * and registers a BillingHelper purchase listener, which parses the first purchase's products by
 * type and routes each to a logPurchase overload. A purchase is logged only when its product
 * matches what savePurchaseDetails last stored, so that call must come before the purchase
 * completes. Callbacks within five seconds of a logged event are dropped, and release clears the
 * logger and all saved state.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.facebook

import android.content.Context
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingHelper
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.FacebookPurchaseListener
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.OneTimePayment
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

object FacebookSdkLogger {

    /**
     * Null until init and after release; both logPurchase overloads return early while it is null.
     */
    private var facebookLogger: AppEventsLogger? = null
    /**
     * Selection recorded by savePurchaseDetails; purchases are logged only when they match it.
     */
    private var lastProductId: String? = null
    private var lastOfferToken: String? = null
    /**
     * Epoch milliseconds of the last logged event; 0 means none, so the first callback passes the
     * time check.
     */
    private var lastLogTimestamp = 0L

    private const val MAX_TIME_BETWEEN_EVENTS = 5_000L

    fun init(context: Context, billingHelper: BillingHelper) {
        facebookLogger = AppEventsLogger.newLogger(context)
        billingHelper.setSuccessPurchaseListener(object : FacebookPurchaseListener {
            override fun onSuccessPurchase(purchases: List<Purchase>?) {
                if (!isValidEventTime()) return

                // Only the first purchase in the list is considered; products without SKU details
                // are skipped, and types other than SUBS and INAPP log nothing.
                purchases?.firstOrNull()?.let { purchase ->
                    purchase.products.forEach { productId ->
                        val skuDetails = billingHelper.getSkuDetails(productId) ?: return@forEach
                        when (skuDetails.productType) {
                            BillingClient.ProductType.SUBS -> {
                                val subscription =
                                    billingHelper.parseSubscription(skuDetails)
                                logPurchase(subscription)
                            }

                            BillingClient.ProductType.INAPP -> {
                                val payment =
                                    billingHelper.parseOneTimePayment(skuDetails)
                                logPurchase(payment)
                            }
                        }
                    }
                }
            }
        })
    }

    fun savePurchaseDetails(productId: String, offerToken: String) {
        this.lastProductId = productId
        this.lastOfferToken = offerToken
    }

    fun release() {
        facebookLogger = null
        lastProductId = null
        lastOfferToken = null
        lastLogTimestamp = 0L
    }

    // Ignores purchase events that arrive within MAX_TIME_BETWEEN_EVENTS of the last logged one.
    fun isValidEventTime() = System.currentTimeMillis() - lastLogTimestamp > MAX_TIME_BETWEEN_EVENTS

    private fun logPurchase(subscription: Subscription) {
        facebookLogger ?: return

        // With neither value saved nothing is logged; if only one is saved, the other is compared
        // as null.
        if (lastProductId == null && lastOfferToken == null) return
        if (subscription.id != lastProductId) return
        val selectedBasePlan =
            subscription.basePlans.find { it.availableOffer.token == lastOfferToken }
                ?: return
        val value = selectedBasePlan.availableOffer.priceAmountMicros

        // A base plan with a trial logs a StartTrial event with no amount; otherwise a purchase is
        // logged with the offer's price and currency.
        if (selectedBasePlan.hasTrialPeriod()) {
            facebookLogger?.logEvent("StartTrial")
        } else {
            facebookLogger?.logPurchase(
                BigDecimal.valueOf(value),
                Currency.getInstance(selectedBasePlan.availableOffer.priceCurrencyCode)
            )
        }
        facebookLogger?.flush()
        // Set only after an event is actually sent, so skipped callbacks do not start the
        // five-second window.
        lastLogTimestamp = System.currentTimeMillis()
    }

    private fun logPurchase(oneTimePayment: OneTimePayment) {
        facebookLogger ?: return

        if (lastProductId == null && lastOfferToken == null) return
        if (oneTimePayment.id != lastProductId) return

        facebookLogger?.logPurchase(
            BigDecimal.valueOf(oneTimePayment.priceAmountMicros),
            Currency.getInstance(oneTimePayment.priceCurrencyCode)
        )
        facebookLogger?.flush()
        lastLogTimestamp = System.currentTimeMillis()
    }
}
