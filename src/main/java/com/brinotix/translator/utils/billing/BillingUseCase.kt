/*
 * Connects a BillingHelper to the app. initBilling creates the helper with this object as its
 * listener; after that, purchases can be launched and product data read as a StateFlow. Billing
 * events come back through onBillingEvent. A completed purchase calls updatePrem with
 * Prem(prIdNeeded = false) in the given scope and then runs the purchase callback, while a
 * connection event runs the init callback. release ends the connection and clears the helper and
 * both callbacks.
 */
package com.brinotix.translator.utils.billing

import android.app.Activity
import android.content.Context
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingEvent
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingHelper
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingListener
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.BillingProducts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class BillingUseCase(
    database: AppDatabase,
    private val scope: CoroutineScope
) : BillingListener {

    /**
     * Null until initBilling and again after release, so calls that go through it do nothing in
     * those states.
     */
    private var billingHelper: BillingHelper? = null
    private val premiumDao = database.premDao()

    private var onPurchaseComplete: (() -> Unit)? = null
    fun setOnPurchaseComplete(onPurchaseComplete: () -> Unit) {
        this.onPurchaseComplete = onPurchaseComplete
    }

    private var onInitialized: (() -> Unit)? = null
    fun setOnBillingInitialized(onInitialized: () -> Unit) {
        this.onInitialized = onInitialized
    }

    fun initBilling(context: Context) {
        billingHelper = BillingHelper(
            context = context,
            billingProductsInApp = BillingProducts.INAPP,
            billingProductsSubs = BillingProducts.SUBSCRIPTIONS,
            billingListener = this,
        )
    }

    /**
     * Returns null before initBilling or after release.
     */
    fun getProductsStateFlow(): StateFlow<Product>? = billingHelper?.productsStateFlow

    fun launchPurchaseFlow(
        activity: Activity?,
        productId: String,
        offerToken: String = "",
        consumePurchase: Boolean = false
    ) {
        // A null activity ends the call without starting a purchase.
        activity ?: return
        billingHelper?.launchPurchaseFlow(activity, productId, offerToken, consumePurchase)
    }

    fun release() {
        billingHelper?.endClientConnection()
        billingHelper = null
        onPurchaseComplete = null
        onInitialized = null
    }

    override fun onBillingEvent(
        event: BillingEvent,
        message: String?,
        responseCode: Int?,
        purchaseQuantity: Int,
        transactionId: String?
    ) {
        // Any event other than these two is ignored.
        when (event) {
            BillingEvent.PURCHASE_COMPLETE -> {
                // The callback runs only after updatePrem returns, on whatever dispatcher the
                // scope uses.
                scope.launch {
                    premiumDao.updatePrem(Prem(prIdNeeded = false))
                    onPurchaseComplete?.invoke()
                }
            }

            BillingEvent.BILLING_CONNECTED -> {
                // Invoked directly rather than launched in scope.
                onInitialized?.invoke()
            }

            else -> {}
        }
    }
}
