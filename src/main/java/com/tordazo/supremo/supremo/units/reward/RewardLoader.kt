/*
 * Serves ready rewarded ads by key from an AdList built from the REWARD ad units, using the same
 * lookup and load flow as RewardInterLoader. Adds an extension that attaches a paid-event listener
 * to a RewardedAd and returns the same ad. The listener logs an ad_impression event with the
 * converted price and the currency code, but only while SupremoData.sendPaidEvents is true when
 * each event arrives.
 */
package com.tordazo.supremo.supremo.units.reward

import android.content.Context
import androidx.core.os.bundleOf
import com.tordazo.supremo.supremo.base.BaseLoader
import com.tordazo.supremo.supremo.base.SupremoImp
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.inter.AdList
import com.tordazo.supremo.supremo.utils.Logger
import com.tordazo.supremo.supremo.utils.microsToPrice
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.async

class RewardLoader(
    val context: Context,
    val supremoData: SupremoData
): BaseLoader() {
    /**
     * Only the latest request's callback is kept; it is cleared after exception or interComplete.
     */
    private var callback: CallBack? = null
    internal val rewardAdList: AdList by lazy { AdList(supremoData.getAdUnitList(AdUnitType.REWARD)) }

    fun getLoadedReward(key: String, callbackParma: CallBack) {
        callback = callbackParma

        val adItem = rewardAdList.getByKey(key)
        if (adItem == null) {
            callback?.exception()
            callback = null
            return
        }

        val adReward = adItem.forShow
        // With nothing ready, the caller is told first, then every entry awaiting load starts. The
        // first completed load is delivered and clears the callback.
        if (adReward == null) {
            callback?.loadedNotFound()
            loadAllReward { it, isLoadedComplete ->
                if (isLoadedComplete) {
                    callback?.interComplete(it)
                    callback = null
                }
            }
        } else {
            callback?.interComplete(adReward)
            callback = null
        }
    }

    fun rewardWasShowing(interModel: AdGms) {
        rewardAdList.setShowing(interModel)
    }

    fun loadAllReward(actionLoad: ((AdGms, Boolean) -> Unit) = { _, _ -> }) {
        rewardAdList.getForLoading().forEach {
            loadReward(it, RewardLoadAllCallBack(actionLoad))
        }
    }

    /**
     * If asyncDispatcher is null, nothing is loaded.
     */
    private fun loadReward(adGms: AdGms, callbackParma: CallBackLoad? = null) {
        SupremoImp.asyncDispatcher?.async {
            loadRewardTask(callbackParma, this@RewardLoader, adGms)
        }
    }

    /**
     * Returns the receiver so the call can be chained on a freshly loaded ad.
     */
    internal fun RewardedAd.applyPaidListener(): RewardedAd {
        setOnPaidEventListener {
            // Checked on each event rather than at attach time, so toggling the flag also affects
            // ads already loaded.
            if (!SupremoData.sendPaidEvents) return@setOnPaidEventListener
            val microsValue = it.valueMicros
            val currencyCode = it.currencyCode
            // value is the price converted from micros by microsToPrice; currency is the ad
            // event's currency code.
            Logger.logFirebaseEvent("ad_impression", bundleOf("value" to microsToPrice(microsValue), "currency" to currencyCode))
        }
        return this
    }
}
