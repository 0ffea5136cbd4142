/*
 * Serves ready rewarded interstitial ads by key from an AdList built from the REWARD_INTER ad
 * units, and starts loading when none is ready. getLoadedReward keeps the caller's callback in a
 * field and answers through exception, loadedNotFound or interComplete. The field is cleared after
 * exception or interComplete, and a newer request overwrites an older pending one.
 */
package com.tordazo.supremo.supremo.units.reward

import android.content.Context
import com.tordazo.supremo.supremo.base.BaseLoader
import com.tordazo.supremo.supremo.base.SupremoImp
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.inter.AdList
import kotlinx.coroutines.async

class RewardInterLoader(
    val context: Context,
    val supremoData: SupremoData
) : BaseLoader() {
    /**
     * Holds only the latest request's callback, so a load that finishes after a newer request
     * reports to the newer caller.
     */
    private var callback: BaseLoader.CallBack? = null
    internal val rewardAdList: AdList by lazy { AdList(supremoData.getAdUnitList(AdUnitType.REWARD_INTER)) }

    fun getLoadedReward(key: String, callbackParma: BaseLoader.CallBack) {
        callback = callbackParma
        val adItem = rewardAdList.getByKey(key)
        if (adItem == null) {
            callback?.exception()
            callback = null
            return
        }
        val adReward = adItem.forShow
        // The caller hears loadedNotFound first. The first load reported with isLoadedComplete
        // true is then handed over and clears the callback, so later completions find it null.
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

    /**
     * The default no-op action lets plain preloading use the same path.
     */
    fun loadAllReward(actionLoad: ((AdGms, Boolean) -> Unit) = { _, _ -> }) {
        rewardAdList.getForLoading().forEach {
            loadReward(it, RewardInterLoadAllCallBack(actionLoad))
        }
    }

    /**
     * If SupremoImp.asyncDispatcher is null, the safe call skips the load and no callback runs.
     */
    private fun loadReward(adGms: AdGms, callbackParma: CallBackLoad? = null) {
        SupremoImp.asyncDispatcher?.async {
            loadRewardTask(callbackParma, this@RewardInterLoader, adGms)
        }
    }
}
