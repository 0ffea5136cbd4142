/*
 * Loads and hands out AdMob native ads for keyed native ad units. getLoadedNative returns a ready
 * ad for a key at once, or starts loads for each AdGms entry of that unit, and then requests loads
 * across all native entries. Each single load runs on SupremoImp's async dispatcher, is skipped
 * while that AdGms is in progressStack, and reports through the shared listCallBackLoad. Loaded
 * ads get a paid-event listener that logs revenue to Firebase.
 */
package com.tordazo.supremo.supremo.units.native_ad

import android.content.Context
import androidx.core.os.bundleOf
import com.tordazo.supremo.supremo.base.BaseLoader
import com.tordazo.supremo.supremo.base.SupremoImp
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.inter.AdList
import com.tordazo.supremo.supremo.utils.Logger
import com.tordazo.supremo.supremo.utils.microsToPrice
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.async

internal class NativeAdLoader(val context: Context, val supremoData: SupremoData) : BaseLoader() {

    private val nativeAdList: AdList by lazy {
        AdList(supremoData.getAdUnitList(AdUnitType.NATIVE))
    }

    interface CallBack {
        fun nativeComplete(nativeModel: AdGms?)
    }

    fun getLoadedNative(key: String, callbackParma: CallBack) {

        // Kept in a nullable var and cleared after the first delivery. loadNative may report once
        // per AdGms of the unit; the first loaded one reaches the caller, or the last failed one.
        var callback: CallBack? = callbackParma

        val model = this.nativeAdList.getForShow(key)
        val adUnit = this.nativeAdList.getByKey(key)
        // An unknown key only logs, and the callback is never called.
        if (adUnit == null) {
            Logger.log("Available: Key Not Found", AdUnitType.NATIVE, key)
            return
        }
        if (model?.nativeAd != null) {
            callback?.nativeComplete(model)
            callback = null
        } else {
            // Counts the entries still to report. With three entries, a load at any report is
            // delivered at once; if all three fail, pending goes 2, 1, 0 and the third failed
            // entry is delivered. With no entries nothing loads and the callback is never called.
            var pending = adUnit.listGms.forLoading.size
            this.loadNative(adUnit) { nm: AdGms, isLoaded: Boolean ->
                pending--
                if (isLoaded || pending <= 0) {
                    callback?.nativeComplete(nm)
                    callback = null
                }
            }
        }
        // This runs in both branches, so showing a ready ad also requests loads for the forLoading
        // entries; entries already in progress return early in loadNative.
        this.loadAllNative()
    }

    private fun loadNative(
        adUnitModel: AdUnitModel,
        actionLoad: (AdGms, Boolean) -> Unit = { _, _ -> }
    ) {
        adUnitModel.listGms.forLoading.forEach { adGms ->
            this.loadNative(
                adGms,
                CallBackLoad { gms, isLoaded -> actionLoad(gms, isLoaded) }
            )
        }
    }

    fun loadAllNative(
        actionLoad: (AdGms, Boolean) -> Unit = { _, _ -> }
    ) {
        nativeAdList.forLoading.forEach { adGms ->
            this.loadNative(
                adGms,
                CallBackLoad { gms, isLoaded -> actionLoad(gms, isLoaded) }
            )
        }
    }

    fun setShowing(nativeModel: AdGms) {
        this.nativeAdList.setShowing(nativeModel)
    }

    private fun loadNative(adGms: AdGms, callbackParma: CallBackLoad? = null) {
        // If asyncDispatcher is null, the ?.async call does nothing, so no load starts and no
        // callback runs.
        SupremoImp.asyncDispatcher?.async {

            // The callback is queued before the in-progress check, so a request for an AdGms that
            // is already loading is still held for the run calls made when that load ends.
            callbackParma?.let {
                listCallBackLoad.add(adGms, it)
            }


            if (progressStack.isLoading(adGms)) {
                return@async
            }
            Logger.log(
                "Global Action: start load",
                AdUnitType.NATIVE,
                adGms.key,
                adGms.id
            )
            // Marked before the request, so repeat calls return early until success or failure
            // removes it.
            progressStack.add(adGms)

            val adLoader = AdLoader
                .Builder(context, adGms.id)
                .forNativeAd { nativeAd: NativeAd ->
                    Logger.log(
                        "Global Action: loaded",
                        AdUnitType.NATIVE,
                        adGms.key,
                        adGms.id
                    )
                    adGms.nativeAd = nativeAd.applyPaidListener()
                    nativeAdList.setLoaded(adGms)


                    // Callbacks run after the ad is stored and marked loaded, so handlers read a
                    // ready nativeAd.
                    listCallBackLoad.run(adGms, true)
                    progressStack.remove(adGms)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        listCallBackLoad.run(adGms, false)
                        progressStack.remove(adGms)
                    }
                })
                .build()

            adLoader.loadAd(adRequest.request)
        }
    }



    /**
     * Returns the same ad for chaining. If SupremoData.sendPaidEvents is false when a paid event
     * fires, the event is dropped; otherwise ad_impression is logged with the value converted from
     * micros and the currency code.
     */
    private fun NativeAd.applyPaidListener(): NativeAd {
        setOnPaidEventListener {
            it.apply {
                if (!SupremoData.sendPaidEvents)
                    return@setOnPaidEventListener

                val valueMicros = valueMicros
                val currencyCode = currencyCode

                Logger.logFirebaseEvent(
                    "ad_impression",
                    bundleOf(
                        "value" to valueMicros.microsToPrice(),
                        "currency" to currencyCode
                    )
                )
            }
        }
        return this
    }

}
