// Stand-in for Google Mobile Ads: a rewarded ad. Loads as StandInAds says; show() draws nothing and
// reports the ad shown and closed. No ad was watched, so no reward is earned.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInAds

class RewardedAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        StandInAds.show(fullScreenContentCallback)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            StandInAds.load(adUnitId, { callback.onAdLoaded(RewardedAd(adUnitId)) },
                { callback.onAdFailedToLoad(it) })
        }
    }
}

/** Stand-in: the result of RewardedAd.load. */
abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
