package com.tordazo.supremo.supremo.units.inter

import com.tordazo.supremo.supremo.model.AdGms

/**
 * Answers of InterLoader.getLoadedInter: onFailed when no ad is ready (a load starts), then
 * onLoaded with a ready ad, or onException when the key is unknown or the load failed.
 */
interface OnInterstitialLoaded {
    fun onLoaded(adGms: AdGms)
    fun onFailed()
    fun onException()
}
