/*
 * Stores tagged purchase options, both one-time payments and subscription base plans. It maps a
 * tag to the selected product id and offer token. Options must be added before setCurrentOffer
 * runs, since it searches both lists. A tag that matches nothing leaves both values empty.
 */
package com.brinotix.translator.activity.premium

import androidx.lifecycle.ViewModel

import com.lanlevio.language.translator.free.speak.translate.apurchase_module.OneTimePayment
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription

open class PremiumViewModel : ViewModel() {

    /**
     * Readable from outside, but written only by setCurrentOffer.
     */
    var productId: String = ""
        private set(value: String) {
            field = value
        }

    var offerToken: String = ""
        private set(value: String) {
            field = value
        }

    /**
     * These are lists of pairs, not maps, so duplicate tags are kept and each lookup returns the
     * first match in insertion order.
     */
    private val oneTimePayments = arrayListOf<Pair<String, OneTimePayment>>()
    private val basePlans = arrayListOf<Pair<String, Subscription.BasePlan>>()

    fun setCurrentOffer(tag: String) {
        productId = findProductIdByTag(tag = tag)
        offerToken = findOfferTokenByTag(tag = tag)
    }

    fun addOneTimePaymentWithTag(tag: String, oneTimePayment: OneTimePayment) {
        oneTimePayments.add(tag to oneTimePayment)
    }

    fun addBasePlanWithTag(tag: String, offer: Subscription.BasePlan) {
        basePlans.add(tag to offer)
    }

    fun getBasePlaneByTag(tag: String): Subscription.BasePlan? {
        return basePlans.find { it.first == tag }?.second
    }

    /**
     * One-time payments are checked first. If a tag is in both lists, the payment's id wins over
     * the base plan's subscriptionId.
     */
    private fun findProductIdByTag(tag: String): String {
        return oneTimePayments.find { it.first == tag }?.second?.id
            ?: basePlans.find { it.first == tag }?.second?.subscriptionId
            ?: ""
    }

    private fun findOfferTokenByTag(tag: String): String {
        // One-time payments carry no offer token
        if (oneTimePayments.find { it.first == tag } != null) return ""

        // A base plan with no available offer gives an empty token.
        val subsBasePlanToken = basePlans.find { it.first == tag }
            ?.second?.availableOffer?.token
            ?: ""

        return subsBasePlanToken
    }
}
