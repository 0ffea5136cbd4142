// Stand-in for Google Mobile Ads: an interstitial. Loads as StandInAds says; show() draws nothing,
// reports the ad shown and closed, and the ad is then used up, as the SDK's is.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.StandInAds

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    fun show(activity: Activity) = StandInAds.show(fullScreenContentCallback)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            StandInAds.load(adUnitId, { callback.onAdLoaded(InterstitialAd(adUnitId)) },
                { callback.onAdFailedToLoad(it) })
        }
    }
}

/** Stand-in: the result of InterstitialAd.load. */
abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
