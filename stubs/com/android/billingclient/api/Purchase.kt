// Stand-in for Play Billing's Purchase (billing client, not taken here): a purchase of some
// products in some state. The stand-ins answer unpaid, so no app code makes a PURCHASED one;
// only a test may build one.
package com.android.billingclient.api

class Purchase(val products: List<String>, val purchaseState: Int) {

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
