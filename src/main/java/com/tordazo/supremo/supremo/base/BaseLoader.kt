package com.tordazo.supremo.supremo.base

import androidx.core.os.bundleOf
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.reward.RewardInterLoader
import com.tordazo.supremo.supremo.units.reward.RewardLoader
import com.tordazo.supremo.supremo.utils.Logger
import com.tordazo.supremo.supremo.utils.microsToPrice
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Shared state of the ad loaders: which ads are loading, who waits for them, and the request.
 */
abstract class BaseLoader {
    /** The ads being loaded; a second load of the same ad waits for the first. */
    internal val progressStack = ProgressStack()

    /** The callbacks waiting for each ad's load. */
    internal val listCallBackLoad = ListCallBackLoad()

    /** Builds the request afresh on each read, so AdRequestSupremo.MA_STATE changes apply. */
    protected val adRequest = Request()

    /** Logs each paid event as ad_impression while SupremoData.sendPaidEvents is on. */
    protected val onPaidEventListener = OnPaidEventListener { adValue ->
        if (!SupremoData.sendPaidEvents) return@OnPaidEventListener
        Logger.logFirebaseEvent(
            "ad_impression",
            bundleOf("value" to microsToPrice(adValue.valueMicros), "currency" to adValue.currencyCode)
        )
    }

    /**
     * Loads the rewarded (RewardLoader) or rewarded interstitial (RewardInterLoader) ad of adGms,
     * unless it is loading already; callback is told either way once that load ends.
     */
    protected fun loadRewardTask(callback: CallBackLoad?, loader: BaseLoader, adGms: AdGms) {
        callback?.let { listCallBackLoad.add(adGms, it) }
        if (progressStack.isLoading(adGms)) return
        val context = SupremoImp.instance?.context ?: return
        val type = if (loader is RewardLoader) AdUnitType.REWARD else AdUnitType.REWARD_INTER
        Logger.log(Logger.ACTION_START_LOAD, type, adGms.key, adGms.id)
        progressStack.add(adGms)
        val onFailed = { error: LoadAdError ->
            Logger.log(Logger.ACTION_FAILED_LOADED, type, adGms.key, adGms.id, error)
            progressStack.remove(adGms)
            listCallBackLoad.run(adGms, false)
        }
        val onLoaded = {
            Logger.log(Logger.ACTION_LOADED, type, adGms.key, adGms.id)
            progressStack.remove(adGms)
            listCallBackLoad.run(adGms, true)
        }
        when (loader) {
            is RewardLoader -> RewardedAd.load(context, adGms.id, adRequest.request,
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        adGms.rewardAd = with(loader) { ad.applyPaidListener() }
                        loader.rewardAdList.setLoaded(adGms)
                        onLoaded()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
                })

            is RewardInterLoader -> RewardedInterstitialAd.load(context, adGms.id, adRequest.request,
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        ad.setOnPaidEventListener(onPaidEventListener)
                        adGms.rewardInterAd = ad
                        loader.rewardAdList.setLoaded(adGms)
                        onLoaded()
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
                })

            else -> {
                progressStack.remove(adGms)
                listCallBackLoad.run(adGms, false)
            }
        }
    }

    /** What a show asks of a loader. */
    interface CallBack {
        /** An ad is ready. */
        fun interComplete(reward: AdGms)

        /** The key is unknown. */
        fun exception()

        /** No ad is ready; one is being loaded. */
        fun loadedNotFound()
    }

    protected class Request {
        val request: AdRequest get() = AdRequestSupremo().getRequest()
    }

    internal class ProgressStack {
        private val loading = HashSet<AdGms>()

        fun isLoading(adGms: AdGms): Boolean = synchronized(loading) { adGms in loading }
        fun add(adGms: AdGms) = synchronized(loading) { loading.add(adGms) }
        fun remove(adGms: AdGms) = synchronized(loading) { loading.remove(adGms) }
    }

    internal class ListCallBackLoad {
        private val callbacks = HashMap<AdGms, MutableList<CallBackLoad>>()

        fun add(adGms: AdGms, callback: CallBackLoad) = synchronized(callbacks) {
            callbacks.getOrPut(adGms) { ArrayList() }.add(callback)
        }

        /** Tells, once, every callback waiting for adGms. */
        fun run(adGms: AdGms, isLoaded: Boolean) {
            val waiting = synchronized(callbacks) { callbacks.remove(adGms) } ?: return
            waiting.forEach { if (isLoaded) it.onLoaded(adGms) else it.onFailed(adGms) }
        }
    }
}
