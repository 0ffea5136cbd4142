/*
 * Builds AdMob ad requests whose network extras carry an optional content-rating cap and, for
 * collapsible banners, a collapse position. Both builders fill a Bundle through addExtras, which
 * reads the shared MA_STATE flag, so a change to that flag applies to every request built after
 * it.
 */
package com.tordazo.supremo.supremo.base

import android.os.Bundle

import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.units.banner.Direction
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

class AdRequestSupremo {

    /**
     * Banner extras are built first, then addExtras adds the rating key to that same Bundle before
     * it is attached for AdMobAdapter.
     */
    fun getRequestBanner(bannerType: AdUnitType, direction: Direction): AdRequest = AdRequest.Builder().apply {
        addNetworkExtrasBundle(
            AdMobAdapter::class.java,
            addExtras(getBannerExtras(bannerType, direction))
        )
    }.build()

    fun getRequest(): AdRequest = AdRequest.Builder().apply {
        addNetworkExtrasBundle(
            AdMobAdapter::class.java,
            getExtras()
        )
    }.build()

    private fun getBannerExtras(bannerType: AdUnitType, direction: Direction): Bundle = Bundle().apply {
        if (bannerType == AdUnitType.BANNER_COLLAPSIBLE) {
            // BOTTOM gives "bottom" and every other direction gives "top"; non-collapsible types
            // get no collapse key.
            if (direction == Direction.BOTTOM) {
                putString(KEY_BANNER_COLLAPSE, VALUE_BANNER_BOTTOM)
            } else {
                putString(KEY_BANNER_COLLAPSE, VALUE_BANNER_TOP)
            }
        }
    }

    private fun addExtras(extras: Bundle): Bundle {
        return extras.apply {
            extras.apply {
                if (MA_STATE) {
                    putString(KEY_MA, VALUE_MA)
                }
            }
        }
    }

    private fun getExtras(): Bundle {
        return Bundle().apply {
            addExtras(this)
        }
    }

    companion object {
        /**
         * Global and mutable, read each time a request is built; when true, the request carries
         * max_ad_content_rating=MA.
         */
        var MA_STATE = false

        private const val KEY_MA = "max_ad_content_rating"
        private const val VALUE_MA = "MA"

        private const val KEY_BANNER_COLLAPSE = "collapsible"
        private const val VALUE_BANNER_BOTTOM = "bottom"
        private const val VALUE_BANNER_TOP = "top"
    }
}
