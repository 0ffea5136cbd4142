/*
 * Presents one object for every ad format by passing each call straight to the injected
 * interstitial, native, banner, open and reward units, and starts preloading as soon as it is
 * constructed. Interstitials preload in one pausing scope, while native, reward and open ads
 * preload one after another in a second pausing scope. Showing an interstitial during loading
 * pauses both preload jobs and resumes them from the show callback. The companion holds the
 * instance most recently set by init, a shared ad pool and a scope that the second preload
 * temporarily swaps.
 */
package com.tordazo.supremo.supremo.base

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.tordazo.supremo.supremo.dispatchers.PausingJob
import com.tordazo.supremo.supremo.dispatchers.internal.PausingDispatchQueue
import com.tordazo.supremo.supremo.dispatchers.launchPausing
import com.tordazo.supremo.supremo.model.AdCatchPool
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.banner.BannerAdUnit
import com.tordazo.supremo.supremo.units.banner.Direction
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnit
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnitImp
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnit
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import com.tordazo.supremo.supremo.units.open.OpenAdUnit
import com.tordazo.supremo.supremo.units.reward.RewardAdUnit
import com.tordazo.supremo.supremo.units.reward.RewardAdUnitImp
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal class SupremoImp(
    internal val supremoData: SupremoData,
    val context: Context,
    val gdpr: GDPR,
    private val inter: InterstitialAdUnitImp,
    private val native: NativeAdUnit,
    private val banner: BannerAdUnit,
    private val openAd: OpenAdUnit,
    private val rewardAd: RewardAdUnitImp
) : InterstitialAdUnit,
    NativeAdUnit,
    BannerAdUnit,
    OpenAdUnit,
    RewardAdUnit {
    /**
     * Handle of the latest interstitial preload job, paused and resumed around
     * showInterWhenLoading.
     */
    private var scopeLoadInter: PausingJob? = null
    /**
     * Handle of the latest native/reward/open preload job, also handed to the interstitial unit.
     */
    private var scopeLoadJob: PausingJob? = null
    /**
     * Built once per instance, so every init call launches into this same parent job and its pause
     * queue.
     */
    private val pausingJob: PausingJob = PausingJob(Job(), PausingDispatchQueue())
    private val pausingJobInter: PausingJob = PausingJob(Job(), PausingDispatchQueue())
    private val scopePreload = CoroutineScope(Dispatchers.Main + pausingJob)
    private val scopePreloadInter = CoroutineScope(Dispatchers.Main + pausingJobInter)

    companion object {
        // Overwritten by every init call, including reloadUnits, so it points at the instance that
        // last initialised.
        internal var instance: SupremoImp? = null

        // Created on first access and shared by every instance.
        internal val adCatchPool by lazy {
            AdCatchPool()
        }

        // While the second preload block runs, this holds that block's coroutine scope; at other
        // times it holds a fresh Main scope.
        internal var asyncDispatcher: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    }

    /**
     * Preloading begins inside the constructor, so creating the object is enough to start loading
     * ads.
     */
    init {
        init()
    }

    /**
     * Each call launches two new jobs in the existing scopes and overwrites both handles; jobs
     * from earlier calls stay in those scopes.
     */
    private fun init() {
        instance = this@SupremoImp
        // The block reads scopeLoadJob when it runs, not at launch, so it sees whatever value the
        // handle holds at that moment.
        scopeLoadInter = scopePreloadInter.launchPausing {
            inter.loadAllInter(scopeLoadJob)
        }
        scopeLoadJob = scopePreload.launchPausing {
            // loads started here run in the pausing preload scope
            asyncDispatcher = this
            // The three loads run strictly in this order within one coroutine.
            native.loadAllNative()
            rewardAd.loadAllReward()
            openAd.loadAllOpen()
            // Once the loads return, a fresh scope replaces the preload scope, so later users of
            // asyncDispatcher no longer launch into this job.
            asyncDispatcher = CoroutineScope(Dispatchers.Main + Job())
        }
    }

    override fun loadAllInter() {
        inter.loadAllInter()
    }

    override fun loadAllNative() {
        native.loadAllNative()
    }

    override fun isNativeAvailable(key: String): Boolean {
        return native.isNativeAvailable(key)
    }

    override fun showNative(adView: NativeAdUnitView, key: String) {
        native.showNative(adView, key)
    }

    override fun showNative(
        adView: NativeAdUnitView,
        key: String,
        done: (NativeAd?) -> Unit,
        scopeLoadReturn: (CoroutineScope) -> Unit
    ) {
        native.showNative(adView, key, done, scopeLoadReturn)
    }

    override fun showInter(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    ) {
        // Passes the current preload handle, which may be null, so the interstitial unit can work
        // with the native/reward/open loading.
        inter.showInterInner(activity, keyAd, timeOut, scopeLoadJob, actionShow)
    }

    override fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    ) {
        // Both preload jobs stay paused until the unit invokes this callback; if it never does,
        // preloading does not resume.
        scopeLoadJob?.pause()
        scopeLoadInter?.pause()
        inter.showInterWhenLoading(activity, keyAd, timeOut) {
            actionShow.invoke(it)
            // Resuming happens only after the caller's actionShow has returned.
            scopeLoadJob?.resume()
            scopeLoadInter?.resume()
        }
    }

    /**
     * Unlike the timed overload, this one leaves preloading running.
     */
    override fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        actionShow: (Boolean) -> Unit
    ) {
        inter.showInterWhenLoading(activity, keyAd, actionShow)
    }

    /**
     * Only empties the loaded units held in supremoData; nothing is reloaded until reloadUnits is
     * called.
     */
    internal fun clearLoadedUnits() {
        supremoData.clearAllLoadedUnits()
    }

    internal fun reloadUnits() {
        // Reruns the constructor's start-up: it resets instance and launches new preload jobs.
        init()
    }

    /**
     * The banner methods pass their arguments through to the banner unit unchanged.
     */
    override fun destroyBanner(frameLayout: FrameLayout) {
        banner.destroyBanner(frameLayout)
    }

    override fun showCollapsedBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        direction: Direction,
        onShow: (Boolean) -> Unit
    ) {
        banner.showCollapsedBanner(activity, view, key, direction, onShow)
    }

    override fun showCollapsedBanner(
        activity: Activity,
        view: FrameLayout,
        direction: Direction,
        key: String
    ) {
        banner.showCollapsedBanner(activity, view, direction, key)
    }

    override fun showCollapsedBanner(activity: Activity, view: FrameLayout, key: String) {
        banner.showCollapsedBanner(activity, view, key)
    }

    override fun showBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        onShow: (Boolean) -> Unit
    ) {
        banner.showBanner(activity, view, key, onShow)
    }

    override fun showBanner(activity: Activity, view: FrameLayout, key: String) {
        banner.showBanner(activity, view, key)
    }

    override fun showAdaptiveBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        onShow: (Boolean) -> Unit
    ) {
        banner.showAdaptiveBanner(activity, view, key, onShow)
    }

    override fun isBannerAvailable(key: String): Boolean {
        return banner.isBannerAvailable(key)
    }

    /**
     * The open-ad methods delegate to openAd; exclusions can be given either as simple-name
     * strings or as classes.
     */
    override fun loadAllOpen() {
        openAd.loadAllOpen()
    }

    override fun lockOpenAds(lock: Boolean) {
        openAd.lockOpenAds(lock)
    }

    override fun skipNextShowOpenAds(showCount: Int) {
        openAd.skipNextShowOpenAds(showCount)
    }

    override fun excludeOpenAds(vararg simpleName: String) {
        openAd.excludeOpenAds(*simpleName)
    }

    override fun removeExclude(vararg simpleName: String) {
        openAd.removeExclude(*simpleName)
    }

    override fun excludeOpenAds(vararg clazz: Class<*>) {
        openAd.excludeOpenAds(*clazz)
    }

    override fun removeExclude(vararg clazz: Class<*>) {
        openAd.removeExclude(*clazz)
    }

    /**
     * The reward methods delegate to rewardAd without any pausing of the preload jobs.
     */
    override fun loadAllReward() {
        rewardAd.loadAllReward()
    }

    override fun showReward(activity: Activity, key: String, action: (Boolean) -> Unit) {
        rewardAd.showReward(activity, key, action)
    }

    override fun showRewardInter(activity: Activity, key: String, action: (Boolean) -> Unit) {
        rewardAd.showRewardInter(activity, key, action)
    }

}
