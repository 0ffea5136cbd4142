/*
 * Wraps the Adapty SDK behind the app's Adapty interface and keeps an in-memory list of loaded
 * paywalls. init activates the SDK, then starts one asynchronous paywall request per placement.
 * Each response is parsed for its config id, its products are requested, and the result is
 * appended to the list. Lookups only read that list, so they return null until a placement's load
 * finishes. Purchase, restore and variation calls go straight to the SDK and turn its results into
 * the caller's callbacks.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core

import android.app.Activity
import android.content.Context
import android.util.Log
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.PaywallId
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs.BaseAdaptyPaywallConfig
import com.google.gson.Gson

class AdaptyImpl : Adapty {
    /**
     * Filled only by the fetch callbacks, in the order responses arrive rather than the order of
     * AdaptyPlacement.getPlacements().
     */
    private val paywalls = ArrayList<AdaptyPaywall>()

    override fun init(context: Context) {
        com.adapty.Adapty.activate(
            context,
            AdaptyConfig.Builder(Adapty.ADAPTY_SDK_KEY)
                .build()
        )
        // Runs after activate so that the paywall requests go through an activated SDK; init
        // returns before any paywall has loaded.
        fetchPaywalls()
    }

    override fun getPaywallByPlacement(placement: AdaptyPlacement): AdaptyPaywall? {
        // Matches the SDK paywall's placementId against the placement id; if a placement was added
        // more than once, the earliest entry wins.
        return paywalls.firstOrNull { it.paywall.placementId == placement.id }
    }

    override fun logShowPaywall(paywall: AdaptyPaywall?) {
        // Does nothing when either the wrapper or its SDK paywall is null.
        paywall?.paywall?.let { com.adapty.Adapty.logShowPaywall(it) }
    }

    override fun restorePurchases(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        com.adapty.Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> onSuccess.invoke()
                is AdaptyResult.Error -> onFailure.invoke(result.error.originalError)
            }
        }
    }

    override fun makePurchase(
        activity: Activity,
        adaptyPaywallProduct: AdaptyPaywallProduct,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        com.adapty.Adapty.makePurchase(activity, adaptyPaywallProduct) { result ->
            when (result) {
                is AdaptyResult.Success -> onSuccess.invoke()
                is AdaptyResult.Error -> onFailure(result.error.originalError)
            }
        }
    }

    override fun setVariationId(
        transactionId: String?,
        paywall: AdaptyPaywall?,
        onSuccess: () -> Unit
    ) {
        // Nothing is sent unless both the paywall and transactionId are non-null; the inner name
        // paywall is the SDK paywall, shadowing the parameter.
        paywall?.paywall?.let { paywall ->
            transactionId?.let {
                com.adapty.Adapty.setVariationId(it, paywall.variationId) { error ->
                    if (error == null) {
                        // A non-null error calls nothing, so the caller never learns of a failure.
                        onSuccess.invoke()
                    }
                }
            }
        }
    }

    private fun fetchPaywalls() {
        // Each placement gets its own request; failures go to an empty onError, so a failed
        // placement is simply absent from paywalls.
        AdaptyPlacement.getPlacements().forEach { placement ->
            fetchPaywall(
                placement,
                {
                    paywalls.add(it)
                },
                {},
            )
        }
    }

    private fun fetchPaywall(
        placement: AdaptyPlacement,
        onSuccess: (AdaptyPaywall) -> Unit,
        onError: () -> Unit,
    ) {
        com.adapty.Adapty.getPaywall(placement.id) { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val paywall = result.value

                    // Parses the remote config JSON with Gson into BaseAdaptyPaywallConfig; config
                    // is null when the paywall has no remote config.
                    val config = paywall.remoteConfig?.let {
                        Gson().fromJson(
                            it.jsonString,
                            BaseAdaptyPaywallConfig::class.java
                        )
                    }

                    // When PaywallId.from gives null, the id becomes UNKNOWN; a missing config
                    // passes null to it.
                    val paywallId = PaywallId.from(config?.id) ?: PaywallId.UNKNOWN

                    logFetchPaywall(
                        placement,
                        paywall,
                        paywallId
                    )

                    // A paywall whose products fail to load is still kept, with no products
                    com.adapty.Adapty.getPaywallProducts(paywall) { products ->
                        when (products) {
                            is AdaptyResult.Success -> onSuccess.invoke(
                                AdaptyPaywall(
                                    paywallId,
                                    paywall,
                                    products.value
                                )
                            )

                            is AdaptyResult.Error ->
                                onSuccess.invoke(
                                    AdaptyPaywall(
                                        paywallId,
                                        paywall,
                                        emptyList()
                                    )
                                )
                        }
                    }
                }

                is AdaptyResult.Error -> onError.invoke()
            }
        }
    }

    private fun logAdaptyMessage(level: AdaptyLogLevel, message: String) {
        Log.d("AdaptyLogs", "$level: $message")
    }

    private fun logFetchPaywall(
        placement: AdaptyPlacement,
        paywall: com.adapty.models.AdaptyPaywall,
        paywallId: PaywallId,
    ) {
    }
}
