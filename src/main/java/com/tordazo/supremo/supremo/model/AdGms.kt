package com.tordazo.supremo.supremo.model

import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * One ad network unit id of a Supremo unit (key) and the ad loaded for it, if any. Only the field
 * of the unit's format is used.
 */
class AdGms(
    val id: String,
    val key: String,
    val adUnitType: AdUnitType?,
    val priority: Priority = Priority.MEDIUM
) {
    var ad: InterstitialAd? = null
    var nativeAd: NativeAd? = null
    var rewardAd: RewardedAd? = null
    var rewardInterAd: RewardedInterstitialAd? = null
    var openAd: AppOpenAd? = null

    val isLoaded: Boolean
        get() = ad != null || nativeAd != null || rewardAd != null || rewardInterAd != null || openAd != null

    /** Drops the loaded ad: it was shown, or the units are being cleared. */
    fun clear() {
        ad = null
        nativeAd = null
        rewardAd = null
        rewardInterAd = null
        openAd = null
    }

    override fun toString(): String = "AdGms(key=$key, id=$id, type=$adUnitType, loaded=$isLoaded)"
}
