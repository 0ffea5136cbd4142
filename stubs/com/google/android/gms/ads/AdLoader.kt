// Stand-in for Google Mobile Ads: the native ad loader. Hands back a plain NativeAd, or fails as
// StandInAds says.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?
) {
    /**
     * Ignores the request and fetches nothing, unlike the SDK's loader, which sends it to the ad
     * network and returns a filled NativeAd.
     */
    fun loadAd(request: AdRequest) {
        StandInAds.load(adUnitId, {
            onLoaded?.onNativeAdLoaded(NativeAd())
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            onLoaded = listener
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): AdLoader = AdLoader(adUnitId, onLoaded, listener)
    }
}
