package com.tordazo.supremo.supremo.units.reward

import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

/** Hands each load result of RewardLoader.loadAllReward to its action. */
internal class RewardLoadAllCallBack(private val action: (AdGms, Boolean) -> Unit) : CallBackLoad {
    override fun onLoaded(adGms: AdGms) = action(adGms, true)
    override fun onFailed(adGms: AdGms) = action(adGms, false)
}

/** Hands each load result of RewardInterLoader.loadAllReward to its action. */
internal class RewardInterLoadAllCallBack(private val action: (AdGms, Boolean) -> Unit) : CallBackLoad {
    override fun onLoaded(adGms: AdGms) = action(adGms, true)
    override fun onFailed(adGms: AdGms) = action(adGms, false)
}

/**
 * Events of a shown rewarded ad: the ad is used up when shown; when it closes adClose gets whether
 * the reward was earned, and the next ads are loaded.
 */
internal open class RewardFullScreenCallback(
    private val rewardAdUnit: RewardAdUnitImp,
    private val adClose: (Boolean) -> Unit,
    private val rewardEarned: Ref.BooleanRef,
    private val reward: AdGms,
    private val key: String
) : FullScreenContentCallback() {
    protected open val adUnitType = AdUnitType.REWARD

    protected open fun wasShowing(reward: AdGms) = rewardAdUnit.rewardLoader.rewardWasShowing(reward)

    override fun onAdShowedFullScreenContent() {
        RewardAdUnit.setShowing(true)
        Logger.log(Logger.ACTION_SHOW, adUnitType, key, reward.id)
        wasShowing(reward)
    }

    override fun onAdDismissedFullScreenContent() {
        RewardAdUnit.setShowing(false)
        adClose(rewardEarned.element)
        rewardAdUnit.loadAllReward()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        RewardAdUnit.setShowing(false)
        wasShowing(reward)
        adClose(false)
        rewardAdUnit.loadAllReward()
    }
}

/** RewardFullScreenCallback for a rewarded interstitial. */
internal class RewardInterFullScreenCallback(
    private val rewardAdUnit: RewardAdUnitImp,
    adClose: (Boolean) -> Unit,
    rewardEarned: Ref.BooleanRef,
    reward: AdGms,
    key: String
) : RewardFullScreenCallback(rewardAdUnit, adClose, rewardEarned, reward, key) {
    override val adUnitType = AdUnitType.REWARD_INTER

    override fun wasShowing(reward: AdGms) = rewardAdUnit.rewardInterLoader.rewardWasShowing(reward)
}
