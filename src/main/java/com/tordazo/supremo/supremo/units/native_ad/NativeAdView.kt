package com.tordazo.supremo.supremo.units.native_ad

/**
 * A view that shows the native ad of a key in a layout of its own.
 */
interface NativeAdView {
    /** The layout inflated for the ad. */
    fun setLayout(id: Int)

    /** Shows the ad of key; onLoaded runs once an ad is in. */
    fun setKey(key: String, onLoaded: () -> Unit)

    /** Loads the ad of the current key again. */
    fun update(onLoaded: () -> Unit)
}
