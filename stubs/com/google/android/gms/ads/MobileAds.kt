// Stand-in for Google Mobile Ads: SDK start-up. There is no SDK to start, so it only records that
// it was asked.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var isInitialized = false
        private set

    fun initialize(context: Context) {
        isInitialized = true
    }
}
