/*
 * Loads and hands out app open ads for the OPEN ad units that SupremoData lists, kept in an
 * AdList. getLoadedOpen passes the first unit's ready ad to the caller's callback. If no ad is
 * ready, it loads every unit that AdList marks for loading. Loads run on
 * SupremoImp.asyncDispatcher, and progressStack stops a second request for a unit that is already
 * loading.
 */
package com.tordazo.supremo.supremo.units.open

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
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.async

internal class OpenLoader (val context: Context, val supremoData: SupremoData) :
    BaseLoader(){
    private var callback: CallBack? = null
    private var callbackLoad: ((AdUnitModel, Boolean) -> Unit) = { _, _ -> }


    private val openAdList by lazy {
        AdList(supremoData.getAdUnitList(AdUnitType.OPEN))
    }

    /**
     * The stored callback is cleared when the list has no unit or once a ready ad is delivered,
     * but it stays stored when loading starts instead.
     */
    fun getLoadedOpen(callbackParma: CallBack) {
        callback = callbackParma
        val firstOpen = openAdList.first
        if (firstOpen == null) {
            callback = null
            return
        }
        val openShow = firstOpen.forShow
        if (openShow == null) {
            loadAllOpen()
        } else {
            callback?.openComplete(openShow)
            callback = null
        }
    }

    fun interWasShowing(interModel: AdGms) {
        openAdList.showing=interModel
    }

    fun loadAllOpen(actionLoad: (AdGms, Boolean) -> Unit = { _, _ -> }) {
        // Each unit gets its own LoadAllCallBack wrapping the same actionLoad.
        openAdList.forLoading.forEach { adGms ->
            loadOpen(adGms, LoadAllCallBack(actionLoad))
        }
    }

    private fun loadOpen(
        adGms: AdGms,
        callbackParma: CallBackLoad? = null
    ) {
        // If asyncDispatcher is null, the safe call skips the whole block, so no load starts and
        // no callback is registered.
        SupremoImp.asyncDispatcher?.async {

            // The callback is added before the loading check, so a repeat call for a unit in
            // progress still registers it without sending a new request.
            if (callbackParma!=null) listCallBackLoad.add(adGms,callbackParma)
            if (!progressStack.isLoading(adGms)) {
                Logger.log(
                    "Global Action: start load",
                    AdUnitType.OPEN,
                    adGms.key,
                    adGms.id
                )
                progressStack.add(adGms)
                AppOpenAd.load(
                    context,
                    adGms.id,
                    adRequest.request,
                    LoadOpenCallback(adGms,this@OpenLoader)
                )
            }
        }

    }

    /**
     * Paid values arrive in micros and microsToPrice converts them before the ad_impression event
     * is logged; returning this lets the call chain onto a freshly loaded ad.
     */
    fun AppOpenAd.applyPaidListener(): AppOpenAd {
        onPaidEventListener = OnPaidEventListener { adValue ->
            if (!SupremoData.sendPaidEvents) return@OnPaidEventListener
            val value = adValue.valueMicros
            val currencyCode = adValue.currencyCode
            val data = bundleOf(
                "value" to value.microsToPrice(),
                "currency" to currencyCode
            )
            Logger.logFirebaseEvent("ad_impression", data)
        }
        return this
    }


    interface CallBack {
        fun openComplete(open: AdGms)
    }
}
