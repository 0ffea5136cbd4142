/*
 * Single-method callback, usable as a lambda, receiving a nullable list of purchases.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import com.android.billingclient.api.Purchase

fun interface FacebookPurchaseListener {
    fun onSuccessPurchase(purchases: List<Purchase>?)
}
