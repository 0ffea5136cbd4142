/*
 * Contract for showing a native ad by key into a NativeAdUnitView, checking per-key availability,
 * and preloading all native units.
 */
package com.tordazo.supremo.supremo.units.native_ad

import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope

interface NativeAdUnit {
    fun showNative(
        adView: NativeAdUnitView,
        key: String,
        done: (NativeAd?) -> Unit = {},
        scopeLoadReturn: (CoroutineScope) -> Unit
    )

    /**
     * The trailing lambda fills scopeLoadReturn and done keeps its empty default, so neither the
     * ad nor the scope reaches the caller.
     */
    fun showNative(
        adView: NativeAdUnitView, key: String
    ) = showNative(adView, key) {}


    fun isNativeAvailable(key: String): Boolean
    fun loadAllNative()
}
