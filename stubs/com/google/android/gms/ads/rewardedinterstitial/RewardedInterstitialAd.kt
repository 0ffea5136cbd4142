// Stand-in for Google Mobile Ads: a rewarded interstitial. Loads as StandInAds says; show() draws
// nothing and reports the ad shown and closed. No ad was watched, so no reward is earned.
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInAds

class RewardedInterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {}

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        StandInAds.show(fullScreenContentCallback)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) {
            StandInAds.load(adUnitId, { callback.onAdLoaded(RewardedInterstitialAd(adUnitId)) },
                { callback.onAdFailedToLoad(it) })
        }
    }
}

/** Stand-in: the result of RewardedInterstitialAd.load. */
abstract class RewardedInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: RewardedInterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
