/*
 * Connects OpenLoader and OpenAdUnitImp through callbacks. LoadAllCallBack turns a two-argument
 * action into a CallBackLoad. LoadOpenCallback takes one AppOpenAd.load result: it keeps the ad in
 * its AdGms, takes that AdGms off the loader's progressStack and passes the result to
 * listCallBackLoad. ShowAdCallBack shows a ready ad and sets OpenAdUnit's showing flag around the
 * show.
 */
package com.tordazo.supremo.supremo.units.open

import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Hands each load result of OpenLoader.loadAllOpen to its action. */
internal class LoadAllCallBack(private val action: (AdGms, Boolean) -> Unit) : CallBackLoad {
    override fun onLoaded(adGms: AdGms) = action(adGms, true)
    override fun onFailed(adGms: AdGms) = action(adGms, false)
}

/**
 * Result of one AppOpenAd.load: keeps the ad in adGms and tells the loader's waiting callbacks.
 */
internal class LoadOpenCallback(
    private val adGms: AdGms,
    private val openLoader: OpenLoader
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        Logger.log(Logger.ACTION_LOADED, AdUnitType.OPEN, adGms.key, adGms.id)
        // The ad is wrapped by the loader's applyPaidListener extension, which with() brings into
        // scope. It is stored before the waiting callbacks run, so they find it ready.
        adGms.openAd = with(openLoader) { ad.applyPaidListener() }
        openLoader.progressStack.remove(adGms)
        openLoader.listCallBackLoad.run(adGms, true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Logger.log(Logger.ACTION_FAILED_LOADED, AdUnitType.OPEN, adGms.key, adGms.id, error)
        // The AdGms leaves progressStack on failure too, so it no longer counts as loading.
        openLoader.progressStack.remove(adGms)
        openLoader.listCallBackLoad.run(adGms, false)
    }
}

/**
 * Shows a ready app-open ad on the current activity; the ad is used up and the next one is loaded
 * once it closes.
 */
internal class ShowAdCallBack(private val openAdUnit: OpenAdUnitImp) : OpenLoader.CallBack {
    override fun openComplete(open: AdGms) {
        val ad = open.openAd ?: return
        // With no current activity this returns before openAd is cleared, so the ad stays in the
        // AdGms.
        val activity = AppLifecycle.currentActivity ?: return
        // Clearing the ad before the show means the same ad cannot be shown a second time.
        open.openAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Logger.log(Logger.ACTION_SHOW, AdUnitType.OPEN, open.key, open.id)
            }

            // Closing and failing both clear the flag and start the next load.
            override fun onAdDismissedFullScreenContent() {
                OpenAdUnit.setShowing(false)
                openAdUnit.loadAllOpen()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                OpenAdUnit.setShowing(false)
                openAdUnit.loadAllOpen()
            }
        }
        // The flag is set before show, so it already holds when the ad's callbacks fire.
        OpenAdUnit.setShowing(true)
        ad.show(activity)
    }
}
