// Stand-in for Google Mobile Ads: the listener types the ad code passes in. Plain, no SDK behind
// them.
package com.google.android.gms.ads

/** Stand-in: events of a banner or native load. */
abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** Stand-in: events of a full-screen ad, which here shows nothing and closes at once. */
abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** Stand-in: the value an impression earned; never fired here, since no real ad is shown. */
class AdValue(val valueMicros: Long, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

/** Stand-in: the reward of a rewarded ad. */
class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
