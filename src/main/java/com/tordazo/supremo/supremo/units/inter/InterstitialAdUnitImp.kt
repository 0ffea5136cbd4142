/*
 * Shows one interstitial per call. showInterInner checks the block and AvailableControl, then asks
 * InterLoader for a loaded ad. On a miss it opens the loading dialog and posts a timeout on the
 * main handler while the loader keeps working. answer passes on only its first call, so either the
 * ad or the timeout decides the result. show reports the ad to interLoader, pauses the optional
 * PausingJob while the ad is on screen, and on close or on a failed show it resets
 * InterstitialAdUnit.showing, resumes the job, answers and reloads every interstitial.
 */
package com.tordazo.supremo.supremo.units.inter

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.tordazo.supremo.supremo.available.AvailableControl
import com.tordazo.supremo.supremo.dialog.DialogInterLoading
import com.tordazo.supremo.supremo.dispatchers.PausingJob
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Interstitials by key. Each show answers its callback exactly once: true after a shown ad closed,
 * false when no ad was shown (ads blocked, unit unavailable, no ad ready in time, or show failed).
 * timeOut is how long a show waits, behind the loading dialog, for an ad that is not ready; 0 or
 * less (TIME_OUT_DIALOG_DEFAULT) does not wait.
 */
internal class InterstitialAdUnitImp(val context: Context, val supremoData: SupremoData) : InterstitialAdUnit {

    private val interLoader by lazy { InterLoader(context, supremoData) }
    private val availableControl by lazy { AvailableControl(context, supremoData) }
    /**
     * The timeout runs on the main thread, where the dialog is dismissed.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun loadAllInter(scopeLoadJob: PausingJob?) {
        // Nothing is loaded while ads are blocked.
        if (SupremoData.adAvailableBlocked) return
        interLoader.loadAllInter(scopeLoadJob)
    }

    override fun loadAllInter() = loadAllInter(null)

    /**
     * The public shows pass no PausingJob, so nothing is paused during their ads.
     */
    override fun showInter(activity: ComponentActivity, keyAd: String, timeOut: Long, actionShow: (Boolean) -> Unit) =
        showInterInner(activity, keyAd, timeOut, null, actionShow)

    override fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    ) = showInterInner(activity, keyAd, timeOut, null, actionShow)

    fun showInterInner(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        scopeLoadJob: PausingJob?,
        actionShow: (Boolean) -> Unit
    ) {
        Logger.log(Logger.ACTION_CALL_SHOW, AdUnitType.INTERSTITIAL, keyAd)
        if (SupremoData.adAvailableBlocked) {
            Logger.log(Logger.AVAILABLE_BLOCKED, AdUnitType.INTERSTITIAL, keyAd)
            actionShow(false)
            return
        }
        if (!availableControl.interIsAvailable(keyAd)) {
            actionShow(false)
            return
        }
        // These locals are shared by the loader callback, the timeout runnable and answer.
        var answered = false
        var dialog: DialogInterLoading? = null
        var timeoutTask: Runnable? = null
        // A second call does nothing, so the dialog is dismissed and actionShow runs only once per
        // show.
        val answer = { shown: Boolean ->
            if (!answered) {
                answered = true
                dialog?.dismiss()
                dialog = null
                actionShow(shown)
            }
        }
        interLoader.getLoadedInter(keyAd, object : OnInterstitialLoaded {
            override fun onLoaded(adGms: AdGms) {
                // An ad that arrives after the timeout has already answered false is not shown.
                if (answered) return
                // Without this, the pending timeout could answer false while the ad is on screen,
                // and the later done(true) would be ignored.
                timeoutTask?.let { handler.removeCallbacks(it) }
                dialog?.dismiss()
                dialog = null
                show(activity, adGms, scopeLoadJob, answer)
            }

            override fun onFailed() {
                Logger.log(Logger.ACTION_LOADED_NOT_FOUND, AdUnitType.INTERSTITIAL, keyAd)
                // A timeOut of 0 or less answers false at once, without a dialog.
                if (timeOut <= 0) {
                    answer(false)
                    return
                }
                // With timeOut 3000, an ad arriving at 1200 ms goes through onLoaded, which closes
                // the dialog and cancels this task; otherwise the task answers false at 3000 ms.
                dialog = DialogInterLoading(activity).apply { show() }
                handler.postDelayed(Runnable {
                    if (!answered) Logger.log(Logger.ACTION_TIME_OUT, AdUnitType.INTERSTITIAL, keyAd)
                    answer(false)
                }.also { timeoutTask = it }, timeOut)
            }

            // This also closes the dialog if one is open.
            override fun onException() = answer(false)
        })
    }

    private fun show(activity: ComponentActivity, adGms: AdGms, scopeLoadJob: PausingJob?, answer: (Boolean) -> Unit) {
        val ad = adGms.ad
        // Availability is checked again here, because time may have passed while the ad loaded.
        if (ad == null || !availableControl.availableForShow() || activity.isFinishing) {
            answer(false)
            return
        }
        val done = { shown: Boolean ->
            InterstitialAdUnit.showing = false
            scopeLoadJob?.resume()
            answer(shown)
            loadAllInter()
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Logger.log(Logger.ACTION_SHOW, AdUnitType.INTERSTITIAL, adGms.key, adGms.id)
            }

            override fun onAdDismissedFullScreenContent() = done(true)

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = done(false)
        }
        // These steps run before ad.show, so they are in place before any callback fires; done
        // undoes the flag and the pause.
        InterstitialAdUnit.showing = true
        scopeLoadJob?.pause()
        interLoader.interWasShowing(adGms)
        ad.show(activity)
    }
}
