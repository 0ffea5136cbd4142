// Stand-in for Google Mobile Ads: the error a load or show reports. Plain data, no SDK behind it.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String) {
    override fun toString(): String = "AdError(code=$code, message=$message)"
}

/** Stand-in: a failed load; responseInfo is null because no ad network answered. */
class LoadAdError(code: Int, message: String) : AdError(code, message) {
    val responseInfo: Any? = null
}
