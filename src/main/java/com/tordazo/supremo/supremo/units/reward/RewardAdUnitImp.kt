/*
 * Shows rewarded and rewarded-interstitial ads on request, with both public entry points sharing
 * one private showReward. That method checks a global block flag and per-key availability, then
 * hands the request to the loader for that ad type. Alongside the lookup it starts a timeout
 * coroutine, and the loader's callback then shows the ad, opens a loading dialog or reports
 * failure through adClose. A single dialog field is shared by both ad types and is closed on each
 * callback, or when the activity it belongs to reaches ON_STOP.
 */
package com.tordazo.supremo.supremo.units.reward

import android.app.Activity
import android.content.Context
import com.tordazo.supremo.supremo.available.AvailableControl
import com.tordazo.supremo.supremo.base.BaseLoader
import com.tordazo.supremo.supremo.dialog.DialogInterLoading
import com.tordazo.supremo.supremo.lifecycle.ActivityLifecycleAction
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.tordazo.supremo.supremo.lifecycle.LifecycleState
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RewardAdUnitImp(
    val context: Context,
    val supremoData: SupremoData,
    ) : RewardAdUnit {

    /**
     * Only one loading dialog exists at a time; loadedNotFound calls closeDialog before assigning
     * a new one, so an older dialog is dismissed first.
     */
    private var dialog: DialogInterLoading? = null
    /**
     * Lazy, so each loader and its ad list are built only on first use.
     */
    internal val rewardLoader: RewardLoader by lazy { RewardLoader(context, supremoData) }
    internal val rewardInterLoader: RewardInterLoader by lazy { RewardInterLoader(context, supremoData) }
    private val availableControl: AvailableControl by lazy { AvailableControl(context, supremoData) }
    /**
     * Each request launches its timeout coroutine here, on the IO dispatcher.
     */
    internal val jobTimeOut: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + Job()) }
    /**
     * Read once at construction, so later changes to SupremoData.loadTime do not affect this
     * instance.
     */
    private val timeOutShort: Long = SupremoData.loadTime

    init {
        // Each instance registers its own observer; observeForever keeps it active without a
        // lifecycle owner.
        checkLifecycle()
    }

    private fun checkLifecycle() {
        AppLifecycle.activityLifecycleActionLiveData.observeForever {
            when (it.lifecycleState) {
                LifecycleState.ON_STOP -> { onDestroyDialog(it) }
                else -> {}
            }
        }
    }

    /**
     * Matches the stopping activity's name against the class name of the dialog's activity, so
     * stops of unrelated activities leave the dialog open.
     */
    private fun onDestroyDialog(activityLifecycleAction: ActivityLifecycleAction) {
        val activityName = activityLifecycleAction.activityName
        val className = dialog?.activity?.javaClass?.name
        if (activityName == className) {
            closeDialog()
        }
    }

    /**
     * Every step is null-safe, so a call with no dialog open does nothing.
     */
    internal fun closeDialog() {
        dialog?.activity = null
        dialog?.dismiss()
        dialog = null
    }

    override fun showReward(
        activity: Activity,
        key: String,
        action: (Boolean) -> Unit
    ) {
        showReward(AdUnitType.REWARD, key, activity, action)
    }

    override fun showRewardInter(
        activity: Activity,
        key: String,
        action: (Boolean) -> Unit
    ) {
        showReward(AdUnitType.REWARD_INTER, key, activity, action)
    }

    /**
     * A global block answers adClose(true) at once without showing anything, while an unavailable
     * key resets the showing flag and answers adClose(false).
     */
    private fun showReward(
        adUnitType: AdUnitType,
        key: String, activity: Activity, adClose: (Boolean) -> Unit
    ) {
        Logger.log("Action: call show", adUnitType, key)
        if (SupremoData.adAvailableBlocked) {
            Logger.log("Available: blocked (prem, emergency, not active)", adUnitType, key)
            adClose(true)
            return
        }
        if (availableControl.rewardIsAvailable(key, adUnitType)) {
            if (adUnitType == AdUnitType.REWARD) {
                getAndShowReward(key, activity, adClose)
            } else { getAndShowRewardInter(key, activity, adClose) }
        } else {
            RewardAdUnit.setShowing(false)
            adClose(false)
        }
    }

    /**
     * The timeout and the loader lookup run side by side; the lambda given to startTimeOut sets
     * isTimeOut, which each callback checks.
     */
    private fun getAndShowRewardInter(key: String, activity: Activity, adClose: (Boolean) -> Unit) {
        // Shared with the full screen callback, which reads it when the ad closes.
        val rewardEarned = Ref.BooleanRef()
        var isTimeOut = false
        startTimeOut(AdUnitType.REWARD_INTER, adClose, timeOutShort) {
            isTimeOut = true
        }
        rewardInterLoader.getLoadedReward(
            key,
            object : BaseLoader.CallBack {
                override fun interComplete(reward: AdGms) {
                    closeDialog()
                    // The timeout already handled this request, so the late ad is not shown.
                    if (isTimeOut) {
                        // Reset after discarding one late ad, so a later interComplete on this
                        // same callback object would go on to show.
                        isTimeOut = false
                        return
                    }
                    // Attached before show, with the same rewardEarned ref that the earn listener
                    // below sets.
                    reward.rewardInterAd?.fullScreenContentCallback =
                        RewardInterFullScreenCallback(this@RewardAdUnitImp, adClose, rewardEarned, reward, key)
                    // When this is false, the ad is neither shown nor reported through adClose
                    // from here.
                    if (availableControl.availableForShow()) {
                        reward.rewardInterAd?.show(activity) { rewardEarned.element = true }
                    }
                }
                // The loader starts loading right after this call, and the interComplete that
                // follows closes this dialog.
                override fun loadedNotFound() {
                    closeDialog()
                    // Once the timeout has fired, the request ends with adClose(false) instead of
                    // a dialog.
                    if (isTimeOut) {
                        adClose(false)
                        return
                    }
                    dialog = DialogInterLoading(activity).apply { show() }
                }
                override fun exception() {
                    closeDialog()
                    adClose(false)
                }
            }
        )
    }

    /**
     * Same flow as getAndShowRewardInter, using rewardAd, rewardLoader and
     * RewardFullScreenCallback.
     */
    private fun getAndShowReward(key: String, activity: Activity, adClose: (Boolean) -> Unit) {
        val rewardEarned = Ref.BooleanRef()
        var isTimeOut = false
        startTimeOut(AdUnitType.REWARD, adClose, timeOutShort) { isTimeOut = true }
        rewardLoader.getLoadedReward(
            key,
            object : BaseLoader.CallBack {
                override fun interComplete(reward: AdGms) {
                    closeDialog()
                    if (isTimeOut) {
                        isTimeOut = false
                        return
                    }
                    reward.rewardAd?.fullScreenContentCallback =
                        RewardFullScreenCallback(this@RewardAdUnitImp, adClose, rewardEarned, reward, key)
                    if (availableControl.availableForShow()) {
                        reward.rewardAd?.show(activity) { rewardEarned.element = true }
                    }
                }
                override fun loadedNotFound() {
                    closeDialog()
                    if (isTimeOut) {
                        adClose(false)
                        return
                    }
                    dialog = DialogInterLoading(activity).apply { show() }
                }
                override fun exception() {
                    closeDialog()
                    adClose(false)
                }
            }
        )
    }

    override fun loadAllReward() {
        rewardLoader.loadAllReward()
        rewardInterLoader.loadAllReward()
    }

    /**
     * Fire and forget: the caller goes straight on to the loader lookup.
     */
    private fun startTimeOut(
        adUnitType: AdUnitType,
        adClose: (Boolean) -> Unit,
        timeOut: Long,
        actionTimeOut: () -> Unit
    ) {
        jobTimeOut.launch { runTimeOut(timeOut, adUnitType, this@RewardAdUnitImp, adClose, actionTimeOut) }
    }
}
