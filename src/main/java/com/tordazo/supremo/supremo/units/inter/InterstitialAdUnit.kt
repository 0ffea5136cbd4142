/*
 * Declares the interstitial load and show operations, plus a companion flag shared by all
 * implementations that records whether an interstitial is showing.
 */
package com.tordazo.supremo.supremo.units.inter

import androidx.activity.ComponentActivity

interface InterstitialAdUnit {

    fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    )

    fun showInter(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long = TIME_OUT_DIALOG_DEFAULT,
        actionShow: (Boolean) -> Unit
    )

    fun loadAllInter()

    companion object {
        var showing: Boolean = false
        fun isShowing(): Boolean = showing
        const val TIME_OUT_DIALOG_DEFAULT = -1L
    }

    fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        actionShow: (Boolean) -> Unit
    ) {
        // Fixes the timeout at 10_000, unlike showInter, which defaults to TIME_OUT_DIALOG_DEFAULT
        // (-1).
        showInterWhenLoading(activity,keyAd,10_000,actionShow)
    }
}
