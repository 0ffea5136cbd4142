package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The app's wrapper of Play Billing: connects a BillingClient, lists the app's products with their
 * store prices, runs the store's purchase flow and tells the listener how it ended. Where no store
 * is installed the client does not connect (the library answers that billing is unavailable): no
 * products are listed, a purchase fails with that answer and a restore finds no connection.
 */
class BillingHelper(
    context: Context,
    private val billingProductsInApp: List<String>,
    private val billingProductsSubs: List<String>,
    private val billingListener: BillingListener?,
) {
    private val products = MutableStateFlow(Product())
    val productsStateFlow: StateFlow<Product> = products

    /** Each product's details as last queried, by product id. */
    private val productDetails = mutableMapOf<String, ProductDetails>()

    /** The store's last answer to the connection or to a product query. */
    private var lastResult: BillingResult? = null
    private var consumePurchase = false
    private var successPurchaseListener: FacebookPurchaseListener? = null

    private val billingClient = BillingClient.newBuilder(context)
        .setListener(::onPurchasesUpdated)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                lastResult = result
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return
                onBillingEvent(BillingEvent.BILLING_CONNECTED, result)
                queryProductDetails(BillingClient.ProductType.INAPP, billingProductsInApp)
                queryProductDetails(BillingClient.ProductType.SUBS, billingProductsSubs)
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProductDetails(productType: String, productIds: List<String>) {
        val productList = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient.queryProductDetailsAsync(params) { result, detailsList ->
            lastResult = result
            detailsList.forEach { productDetails[it.productId] = it }
            products.update {
                if (productType == BillingClient.ProductType.SUBS) {
                    it.copy(subscriptions = detailsList.map(::parseSubscription))
                } else {
                    it.copy(oneTimePayments = detailsList.map(::parseOneTimePayment))
                }
            }
        }
    }

    /**
     * Starts the store's flow for the product (a subscription with the offer of [offerToken]); its
     * end comes to the PurchasesUpdatedListener. A product the store has not listed (none is, where
     * billing is unavailable) fails with the store's last answer.
     */
    fun launchPurchaseFlow(
        activity: Activity,
        productId: String,
        offerToken: String = "",
        consumePurchase: Boolean = false,
    ) {
        this.consumePurchase = consumePurchase
        val details = productDetails[productId]
        val result = if (details == null) lastResult ?: return else {
            val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            if (details.productType == BillingClient.ProductType.SUBS) product.setOfferToken(offerToken)
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
            billingClient.launchBillingFlow(activity, params)
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            onBillingEvent(BillingEvent.PURCHASE_FAILED, result)
        }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            onBillingEvent(BillingEvent.PURCHASE_FAILED, result)
            return
        }
        purchases?.filter { it.isPurchased() }?.forEach(::finishPurchase)
    }

    /** Consumes the purchase when the flow asked for it, else acknowledges it. */
    private fun finishPurchase(purchase: Purchase) {
        val consume = consumePurchase
        val onResult = { result: BillingResult ->
            val success = result.responseCode == BillingClient.BillingResponseCode.OK
            val event = when {
                consume && success -> BillingEvent.CONSUME_PURCHASE_SUCCESS
                consume -> BillingEvent.CONSUME_PURCHASE_FAILED
                success -> BillingEvent.PURCHASE_COMPLETE
                else -> BillingEvent.PURCHASE_FAILED
            }
            if (success) successPurchaseListener?.onSuccessPurchase(listOf(purchase))
            onBillingEvent(event, result, purchase)
        }
        if (consume) {
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(params) { result, _ -> onResult(result) }
        } else {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { result -> onResult(result) }
        }
    }

    /** Asks the store for the user's in-app purchases and subscriptions. */
    fun restorePurchases(onRestore: (RestoreState) -> Unit) {
        if (!billingClient.isReady) return onRestore(RestoreState.BillingNotConnected)
        queryPurchases(BillingClient.ProductType.INAPP) { inApp ->
            queryPurchases(BillingClient.ProductType.SUBS) { subs ->
                onRestore(if ((inApp + subs).any { it.isPurchased() }) RestoreState.Success else RestoreState.Failed)
            }
        }
    }

    private fun queryPurchases(productType: String, onResult: (List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        billingClient.queryPurchasesAsync(params) { _, purchases -> onResult(purchases) }
    }

    private fun onBillingEvent(event: BillingEvent, result: BillingResult, purchase: Purchase? = null) {
        billingListener?.onBillingEvent(
            event, result.debugMessage, result.responseCode, purchase?.quantity ?: 1, purchase?.orderId
        )
    }

    fun endClientConnection() {
        billingClient.endConnection()
    }

    fun setSuccessPurchaseListener(listener: FacebookPurchaseListener) {
        successPurchaseListener = listener
    }

    fun getSkuDetails(productId: String): ProductDetails? = productDetails[productId]

    /** One base plan per base plan id; its available offer is the first other offer the store lists, if any. */
    fun parseSubscription(details: ProductDetails): Subscription {
        val offersByBasePlan = details.subscriptionOfferDetails.orEmpty().groupBy { it.basePlanId }
        val basePlans = offersByBasePlan.map { (basePlanId, offers) ->
            val baseOffer = offers.first { it.offerId == null }
            val availableOffer = offers.firstOrNull { it.offerId != null } ?: baseOffer
            Subscription.BasePlan(basePlanId, details.productId, baseOffer.toOffer(), availableOffer.toOffer())
        }
        return Subscription(details.productId, basePlans)
    }

    /** An offer is priced by its first pricing phase: what the user pays first (nothing in a free trial). */
    private fun ProductDetails.SubscriptionOfferDetails.toOffer(): Subscription.Offer {
        val phase = pricingPhases.pricingPhaseList.first()
        return Subscription.Offer(offerToken, phase.priceAmountMicros, phase.priceCurrencyCode)
    }

    fun parseOneTimePayment(details: ProductDetails): OneTimePayment {
        val offer = details.oneTimePurchaseOfferDetails!!
        return OneTimePayment(
            details.productId, offer.formattedPrice, offer.priceAmountMicros, offer.priceCurrencyCode
        )
    }
}
