/*
 * Loads Google Mobile Ads interstitials for the INTERSTITIAL units in SupremoData and hands a
 * ready ad to callers by key. Every real request goes through the private loadInter(AdGms, ...),
 * which runs on SupremoImp.asyncDispatcher, stores the loaded ad on that AdGms and attaches a
 * paid-event logger. getLoadedInter serves or loads one unit, while loadAllInter preloads the
 * queue and pauses a PausingJob around high-priority ads. The listener field is shared across
 * getLoadedInter calls, so a newer call replaces an older one.
 */
package com.tordazo.supremo.supremo.units.inter

import android.content.Context
import androidx.core.os.bundleOf
import com.tordazo.supremo.supremo.base.BaseLoader
import com.tordazo.supremo.supremo.base.SupremoImp
import com.tordazo.supremo.supremo.dispatchers.PausingJob
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CallBackLoad
import com.tordazo.supremo.supremo.model.Priority
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger
import com.tordazo.supremo.supremo.utils.microsToPrice
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.async

class InterLoader(val context: Context, val supremoData: SupremoData) : BaseLoader() {

    /**
     * Holds only the listener from the latest getLoadedInter call; it is set to null once a result
     * is delivered, which also stops later load results from reaching it.
     */
    private var mOnInterstitialLoaded: OnInterstitialLoaded? = null

    internal val interstitialAdList: AdList by lazy {
        AdList(supremoData.getAdUnitList(AdUnitType.INTERSTITIAL))
    }

    fun getLoadedInter(key: String, onInterstitialLoaded: OnInterstitialLoaded) {

        mOnInterstitialLoaded = onInterstitialLoaded

        val interModel = interstitialAdList.getByKey(key)

        if (interModel == null) {
            Logger.log(
                "Available: Key Not Found",
                AdUnitType.INTERSTITIAL,
                key
            )
            // An unknown key is reported through onException rather than onFailed, and the
            // listener is dropped at once.
            mOnInterstitialLoaded?.onException()
            mOnInterstitialLoaded = null
            return
        }
        val adObject = interModel.forShow

        if (adObject == null) {
            // onFailed here only means no ad was ready yet; the same listener can still get
            // onLoaded or onException when the loads below finish. If forLoading is empty, nothing
            // is requested and no further callback follows.
            mOnInterstitialLoaded?.onFailed()
            // Counts outstanding requests. With 3 entries, a first failure leaves 2 and reports
            // nothing, a success at 1 calls onLoaded and clears the listener, and the last result
            // is ignored; onException comes only after all 3 fail. The identity check drops
            // results once a newer getLoadedInter call has replaced the listener.
            var pending = interModel.listGms.forLoading.size
            loadInter(interModel, action = { adApi, success ->
                pending--
                if (mOnInterstitialLoaded === onInterstitialLoaded && (success || pending <= 0)) {
                    if (success) {
                        mOnInterstitialLoaded?.onLoaded(adApi)
                    } else {
                        mOnInterstitialLoaded?.onException()
                    }
                    mOnInterstitialLoaded = null
                }
            })

        } else {
            mOnInterstitialLoaded?.onLoaded(adObject)
            mOnInterstitialLoaded = null
        }
    }

    fun interWasShowing(interModel: AdGms) {
        interstitialAdList.setShowing(interModel)
    }

    private fun loadInter(
        adUnitModel: AdUnitModel,
        action: (interModel: AdGms, loadResult: Boolean) -> Unit = { _, _ -> }
    ) {

        // Starts one request per entry without waiting, so results reach action in any order.
        for (gms in adUnitModel.listGms.forLoading) {
            loadInter(gms, object : CallBackLoad {
                override fun onLoaded(adGms: AdGms) {
                    action(adGms, true)
                }

                override fun onFailed(adGms: AdGms) {
                    action(adGms, false)
                }
            })
        }

    }

    fun loadAllInter(
        scopeLoadJob: PausingJob?,
        listAdParam: java.util.ArrayList<AdGms>? = null,
        startIndex: Int = 0,
        actionLoad: (interModel: AdGms, loadResult: Boolean) -> Unit = { _, _ -> }
    ) {

        // Recursive calls pass this same list, so startIndex keeps pointing into the list the walk
        // began with.
        val list: java.util.ArrayList<AdGms> = listAdParam ?: interstitialAdList.forLoading

        var i = startIndex
        // Only the entry at startIndex picks the mode: above MEDIUM priority it is loaded alone
        // with the job paused; otherwise it and every later entry are requested together.
        list.getOrNull(i)?.let { gms ->
            if (gms.priority.volume > Priority.MEDIUM.volume) {
                // High-priority ads load one at a time while the job is paused
                scopeLoadJob?.pause()
                // Success resumes the job and ends the walk, so later entries are not requested;
                // failure resumes and retries from the next index. With priorities HIGH, HIGH,
                // LOW, if the first HIGH fails and the second loads, the LOW entry is not
                // requested here.
                loadInter(gms, object : CallBackLoad {
                    override fun onLoaded(adGms: AdGms) {
                        actionLoad(adGms, true)
                        scopeLoadJob?.resume()
                    }

                    override fun onFailed(adGms: AdGms) {
                        actionLoad(adGms, false)
                        i++
                        scopeLoadJob?.resume()
                        loadAllInter(scopeLoadJob, list, i, actionLoad)
                    }
                })
            } else {
                while (i <= list.lastIndex) {
                    list.getOrNull(i)?.let {
                        loadInter(it, object : CallBackLoad {
                            override fun onLoaded(adGms: AdGms) {
                                actionLoad(adGms, true)
                            }

                            override fun onFailed(adGms: AdGms) {
                                actionLoad(adGms, false)
                            }
                        })
                    }
                    i++
                }
            }
        }
    }

    private fun loadInter(adGms: AdGms, callbackParma: CallBackLoad? = null) {
        // When asyncDispatcher is null nothing is requested and callbackParma is never called.
        SupremoImp.asyncDispatcher?.async {
            InterstitialAd.load(
                context,
                adGms.id,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        // The ad is stored on the passed AdGms, with the paid listener attached,
                        // before the callback runs.
                        adGms.ad = ad.applyPaidListener()
                        callbackParma?.onLoaded(adGms)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        callbackParma?.onFailed(adGms)
                    }
                }
            )
        }
    }

    internal fun InterstitialAd.applyPaidListener(): InterstitialAd {
        setOnPaidEventListener {
            // With paid events switched off the impression is skipped, but the listener stays
            // attached.
            if (!SupremoData.sendPaidEvents) return@setOnPaidEventListener
            // Get the Ad Value already linked to the Ad Object and forward it
            val valueMicros = it.valueMicros
            val currency = it.currencyCode
            // The value is converted from micros with microsToPrice before logging.
            val bundle = bundleOf(
                "value" to valueMicros.microsToPrice(),
                "currency" to currency
            )
            Logger.logFirebaseEvent("ad_impression", bundle)
        }
        return this
    }

}
