// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core needs its app id and network):
// analytics is not rebuilt, so events are accepted and sent nowhere.
package com.facebook.appevents

import android.content.Context
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor() {

    fun logEvent(eventName: String) {
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) {
    }

    fun flush() {
    }

    companion object {
        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
