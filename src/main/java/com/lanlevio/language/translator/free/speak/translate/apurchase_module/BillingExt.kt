/*
 * Adds a check for whether a billing purchase has completed.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module

import com.android.billingclient.api.Purchase

fun Purchase.isPurchased() =
    purchaseState == Purchase.PurchaseState.PURCHASED
