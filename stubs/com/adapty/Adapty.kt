// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served): there is no Adapty server or
// store here, so it answers unpaid. Paywall fetches fail (the app then uses its built-in
// paywalls), a purchase is never granted and restore finds nothing. Only a test may set
// `purchased`, to see the paid path, or `paywalls`, as a dashboard would; no app code sets them.
package com.adapty

import android.app.Activity
import android.content.Context
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyError
import com.adapty.utils.AdaptyResult

object Adapty {

    /** Set by tests only: makes purchases and restores succeed. */
    @JvmField
    var purchased = false

    /** Set by tests only: the paywalls (with their remote config) a dashboard would serve, by placement id. */
    @JvmField
    val paywalls = mutableMapOf<String, AdaptyPaywall>()

    private var config: AdaptyConfig? = null

    fun activate(context: Context, config: AdaptyConfig) {
        this.config = config
    }

    fun logShowPaywall(paywall: AdaptyPaywall) {
    }

    fun restorePurchases(callback: (AdaptyResult<*>) -> Unit) {
        callback(if (purchased) AdaptyResult.Success(Unit) else error("No purchases to restore"))
    }

    fun makePurchase(activity: Activity, product: AdaptyPaywallProduct, callback: (AdaptyResult<*>) -> Unit) {
        callback(if (purchased) AdaptyResult.Success(product) else error("The purchase was not completed"))
    }

    fun setVariationId(transactionId: String, variationId: String, callback: (AdaptyError?) -> Unit) {
        callback(AdaptyError(IllegalStateException("No Adapty server is reachable")))
    }

    fun getPaywall(placementId: String, callback: (AdaptyResult<AdaptyPaywall>) -> Unit) {
        callback(paywalls[placementId]?.let { AdaptyResult.Success(it) }
            ?: error("No paywall for placement $placementId: no Adapty server is reachable"))
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: (AdaptyResult<List<AdaptyPaywallProduct>>) -> Unit) {
        callback(error("No store is reachable for the products of ${paywall.placementId}"))
    }

    private fun error(message: String) = AdaptyResult.Error(AdaptyError(IllegalStateException(message)))
}
