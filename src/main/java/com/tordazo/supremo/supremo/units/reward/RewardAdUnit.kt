package com.tordazo.supremo.supremo.units.reward

import android.app.Activity
import com.tordazo.supremo.supremo.dialog.DialogInterLoading
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Rewarded and rewarded interstitial ads. action gets true when the reward was earned (or ads are
 * blocked), false otherwise.
 */
interface RewardAdUnit {
    fun showReward(activity: Activity, key: String, action: (Boolean) -> Unit)
    fun showRewardInter(activity: Activity, key: String, action: (Boolean) -> Unit)
    fun loadAllReward()

    companion object {
        private var showing = false
        fun isShowing(): Boolean = showing
        fun setShowing(isShowing: Boolean) {
            showing = isShowing
        }
    }
}

/**
 * Ends a show that still waits, behind the loading dialog, for its ad after timeOut: the dialog
 * closes, actionTimeOut marks the request as timed out and adClose gets false. A show that was
 * answered before (ad shown, unknown key) has no dialog open and is left alone.
 */
internal suspend fun runTimeOut(
    timeOut: Long,
    adUnitType: AdUnitType,
    rewardAdUnit: RewardAdUnitImp,
    adClose: (Boolean) -> Unit,
    actionTimeOut: () -> Unit
) {
    delay(timeOut)
    withContext(Dispatchers.Main) {
        if (!DialogInterLoading.isShowing()) return@withContext
        Logger.log(Logger.ACTION_TIME_OUT, adUnitType)
        actionTimeOut()
        rewardAdUnit.closeDialog()
        adClose(false)
    }
}
