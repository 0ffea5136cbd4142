package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's wrapper of the store's billing. There is no Play Billing service here (the billing
 * library is a stand-in that holds only types), so it answers unpaid: the products are listed from
 * the app's product ids with no store offers, a purchase is never granted and a restore finds
 * nothing. Events reach the listener on the main thread, as the store's callbacks do.
 */
class BillingHelper(
    context: Context,
    private val billingProductsInApp: List<String>,
    private val billingProductsSubs: List<String>,
    private var billingListener: BillingListener?,
) {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Subscriptions by id with no base plans: no store gives their offers or prices. */
    val productsStateFlow: StateFlow<Product> =
        MutableStateFlow(Product(subscriptions = billingProductsSubs.map { Subscription(it) }))

    init {
        post { onBillingEvent(BillingEvent.BILLING_CONNECTED, null) }
    }

    fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        offerToken: String = "",
        consumePurchase: Boolean = false,
    ) {
        post {
            val known = productId in billingProductsInApp || productId in billingProductsSubs
            onBillingEvent(
                BillingEvent.PURCHASE_FAILED,
                if (known) "The store is not available" else "Unknown product $productId"
            )
        }
    }

    /** Nothing was ever bought here, so there is nothing to restore. */
    fun restorePurchases(onRestore: (RestoreState) -> Unit) {
        post { onRestore(RestoreState.Failed) }
    }

    /** Later results are dropped. */
    fun endClientConnection() {
        billingListener = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun onBillingEvent(event: BillingEvent, message: String?) {
        billingListener?.onBillingEvent(event, message, null, transactionId = null)
    }

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }
}
