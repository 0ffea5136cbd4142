// Stand-in for Google Mobile Ads: a banner view. An ordinary FrameLayout that, once loaded, takes
// its AdSize's height as a plain grey box (so the banner's place shows) with no ad content.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    private var adSize: AdSize? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        StandInAds.load(adUnitId, {
            if (destroyed) return@load
            adSize?.let { minimumHeight = (it.height * resources.displayMetrics.density).toInt() }
            setBackgroundColor(Color.LTGRAY)
            adListener?.onAdLoaded()
        }, { if (!destroyed) adListener?.onAdFailedToLoad(it) })
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
