// Stand-in for Google Mobile Ads: how the stand-in ads answer. A load "succeeds" on the main
// thread after the caller returns, as the SDK's does, unless the unit id is empty, which fails
// with the SDK's invalid-request code. Nothing is fetched.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object StandInAds {
    const val ERROR_CODE_INVALID_REQUEST = 1
    private val main = Handler(Looper.getMainLooper())

    fun post(action: () -> Unit) {
        main.post(action)
    }

    fun load(adUnitId: String, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) = post {
        if (adUnitId.isEmpty()) onFailed(LoadAdError(ERROR_CODE_INVALID_REQUEST, "Empty ad unit id"))
        else onLoaded()
    }

    /** A full-screen show: nothing is drawn; the ad reports shown and then closed. */
    fun show(callback: FullScreenContentCallback?) = post {
        callback?.onAdShowedFullScreenContent()
        callback?.onAdDismissedFullScreenContent()
    }
}
