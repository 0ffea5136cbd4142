// Stand-in for Play Billing's BillingClient (billing client, not taken here): only the product
// type names the app compares with. Billing is not rebuilt: nothing is ever sold here.
package com.android.billingclient.api

abstract class BillingClient {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }
}
