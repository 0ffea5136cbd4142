package com.tordazo.supremo.supremo.base

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import com.tordazo.supremo.supremo.model.InitState
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.banner.BannerAdUnit
import com.tordazo.supremo.supremo.units.banner.Direction
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnit
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnit
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView
import com.tordazo.supremo.supremo.units.open.OpenAdUnit
import com.tordazo.supremo.supremo.units.reward.RewardAdUnit
import com.tordazo.supremo.supremo.utils.BaseUtils
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope

/**
 * Facade over SupremoImp.instance. Show calls made before the instance exists start SupremoBuilder
 * and are queued in stackCallAd, which runs them once the builder's initialize listener fires.
 * Load and open-ad setting calls are not queued and do nothing until then.
 */
object Supremo: InterstitialAdUnit, NativeAdUnit, BannerAdUnit, OpenAdUnit, RewardAdUnit {

    private val stackCallAd by lazy { StackCallAd() }

    /**
     * Starts at NOT_START. Being LiveData, it hands its current state to each new active observer.
     */
    val globalInitListener = MutableLiveData(InitState.NOT_START)

    /**
     * Display interstitial ad
     * @param activity ComponentActivity
     * @param keyAd String
     * @param timeOut Long
     * @param actionShow Function1<Boolean, Unit>
     */
    override fun showInter(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    ) {
        // Reports false at once before initialization, so the caller gets its callback without
        // waiting.
        if (!supremoIsInitialized) {
            actionShow(false)
            return
        }
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showInter(
                    activity,
                    keyAd,
                    timeOut,
                    actionShow
                )
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showInter(
                                activity,
                                keyAd,
                                timeOut,
                                actionShow
                            )
                        }
                    },
                    1_000
                )
            }
        }
    }

    /**
     * Tries a rewarded interstitial first and falls back to an interstitial only when it was not
     * shown. The callback is (rewardShown, interShown): (true, false) if the reward showed,
     * (false, true) if only the interstitial did, (false, false) if neither did.
     */
    fun showRewardInterOrInter(
        activity: ComponentActivity,
        keyAdReward: String,
        keyAdInter: String,
        timeOutInter: Long = 0,
        actionShow: (Boolean, Boolean) -> Unit // reward show, inter show
    ) {
        if (!supremoIsInitialized) {
            actionShow(false, false)
            return
        }
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                showRewardInterOrInterInner(activity, keyAdReward, keyAdInter, timeOutInter, actionShow)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        // The queued call goes through showGdpr again so the consent flow runs on
                        // the instance that exists by then.
                        showGdpr(activity) {
                            showRewardInterOrInterInner(activity, keyAdReward, keyAdInter,
                                timeOutInter, actionShow)
                        }

                    },
                    1_000
                )
            }
        }
    }

    private fun showRewardInterOrInterInner(
        activity: ComponentActivity,
        keyAdReward: String,
        keyAdInter: String,
        timeOutInter: Long = 0,
        actionShow: (Boolean, Boolean) -> Unit // reward show, inter show
    ) {
        // Checked again because this also runs later from the queue, after the outer check.
        if (!supremoIsInitialized) {
            actionShow(false, false)
            return
        }
        showGdpr(activity) {
            // The !! relies on this running only after SupremoImp.instance exists, directly or from
            // the queue once the initialize listener fires.
            SupremoImp.instance!!.showRewardInter(activity, keyAdReward) {
                if (!it) {
                    SupremoImp.instance!!.showInter(activity, keyAdInter, timeOutInter) { it1 ->
                        actionShow(it, it1) // reward show, inter show
                    }
                } else {
                    actionShow(it, false) // reward show, inter show
                }
            }
        }
    }

    // Runs the action through the GDPR consent flow; while SupremoImp does not exist the action runs
    // directly so it can start initialization and queue its call.
    private fun showGdpr(activity: Activity, actionShow: ()-> Unit) {
        val instance = SupremoImp.instance
        if (instance == null) actionShow() else instance.gdpr?.showAd(activity, actionShow)
    }

    /**
     * Show reward or interstitial ad
     * @param activity ComponentActivity
     * @param keyAdReward String
     * @param keyAdInter String
     * @param timeOutInter Long
     * @param actionShow Function2<Boolean, Boolean, Unit>
     */
    fun showRewardOrInter(
        activity: ComponentActivity,
        keyAdReward: String,
        keyAdInter: String,
        timeOutInter: Long = 0,
        actionShow: (Boolean, Boolean) -> Unit //reward, inter
    ) {
        // Unlike the other show methods, this path has no GDPR consent step and uses a plain
        // rewarded ad rather than a rewarded interstitial. The callback pair means the same as in
        // showRewardInterOrInter.
        if (!supremoIsInitialized) {
            actionShow(false, false)
            return
        }
            if (SupremoImp.instance != null) {
                showRewardOrInterInner(activity, keyAdReward, keyAdInter, timeOutInter, actionShow)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            showRewardOrInterInner(activity, keyAdReward, keyAdInter,
                                timeOutInter, actionShow)
                        }
                    },
                    1_000
                )
            }
    }

    private fun showRewardOrInterInner(
        activity: ComponentActivity,
        keyAdReward: String,
        keyAdInter: String,
        timeOutInter: Long = 0,
        actionShow: (Boolean, Boolean) -> Unit //reward, inter
    ) {
        if (!supremoIsInitialized) {
            actionShow(false, false)
            return
        }
                // No null guard here. From the queue this runs after the initialize listener, and
                // the !! throws if SupremoImp.instance is still null at that point.
                SupremoImp.instance!!.showReward(activity, keyAdReward) {
                    if (!it) {
                        SupremoImp.instance!!.showInter(
                            activity,
                            keyAdInter,
                            timeOutInter
                        ) { it1 ->
                            actionShow(it, it1) // reward show, inter show
                        }
                    } else {
                        actionShow(it, false) // reward show, inter show
                    }
                }
    }


    /**
     * Display interstitial ad when loading
     * @param activity ComponentActivity
     * @param keyAd String
     * @param timeOut Long
     * @param actionShow Function1<Boolean, Unit>
     */
    override fun showInterWhenLoading(
        activity: ComponentActivity,
        keyAd: String,
        timeOut: Long,
        actionShow: (Boolean) -> Unit
    ) {
        // Has no supremoIsInitialized check, so unlike showInter it does not report false early.
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showInterWhenLoading(
                    activity,
                    keyAd,
                    timeOut,
                    actionShow
                )
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showInterWhenLoading(
                                activity,
                                keyAd,
                                timeOut,
                                actionShow
                            )
                        }
                    },
                    3_000
                )
            }
        }
    }

    /**
     * Load all interstitial ads
     */
    override fun loadAllInter() {
        // Dropped, not queued, while SupremoImp does not exist.
        SupremoImp.instance?.loadAllInter()
    }

    /**
     * Display banner ad
     * @param activity Activity
     * @param view FrameLayout
     * @param key String
     * @param onShow Function1<Boolean, Unit>
     */
    override fun showBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit) {
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showBanner(activity, view, key, onShow)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showBanner(activity, view, key, onShow)
                        }
                    },
                    10_000
                )
            }
        }
    }

    /**
     * Display adaptive banner ad
     * @param activity Activity
     * @param view FrameLayout
     * @param key String
     * @param onShow Function1<Boolean, Unit>
     */
    override fun showAdaptiveBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit) {
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showAdaptiveBanner(activity, view, key, onShow)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showAdaptiveBanner(activity, view, key, onShow)
                        }
                    },
                    10_000
                )
            }
        }
    }

    /**
     * False until SupremoImp exists.
     */
    override fun isBannerAvailable(key: String): Boolean {
        return SupremoImp.instance?.isBannerAvailable(key) ?: false
    }

    /**
     * Display collapsed banner ad
     * @param activity Activity
     * @param view FrameLayout
     * @param key String
     * @param direction Direction
     * @param onShow Function1<Boolean, Unit>
     */
    override fun showCollapsedBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        direction: Direction,
        onShow: (Boolean) -> Unit
    ) {
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showCollapsedBanner(
                    activity, view, key,
                    direction, onShow
                )
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showCollapsedBanner(
                                activity, view, key,
                                direction, onShow
                            )
                        }
                    },
                    10_000
                )
            }
        }
    }

    fun GDPRreset() {
        SupremoImp.instance?.gdpr?.reset()
    }

    /**
     * Destroy banner ad
     * @param frameLayout FrameLayout
     */
    override fun destroyBanner(frameLayout: FrameLayout) {
        // Queued like a show call when SupremoImp does not exist, with no consent step and no init
        // check; the layout's own context is used to build it.
        if (SupremoImp.instance != null) {
            SupremoImp.instance?.destroyBanner(frameLayout)
        } else {
            initSupremo(frameLayout.context)
            stackCallAd.addCall(
                {
                    SupremoImp.instance?.destroyBanner(frameLayout)
                },
                10_000
            )
        }
    }

    /**
     * Display native ad
     * @param nativeAd NativeAdUnitView
     * @param key String
     * @param done Function1<NativeAd, Unit>
     * @param scopeLoadReturn Function1<CoroutineScope, Unit>
     */
    override fun showNative(
        nativeAd: NativeAdUnitView,
        key: String,
        done: (NativeAd?) -> Unit,
        scopeLoadReturn: (CoroutineScope) -> Unit
    ) {
        if (SupremoImp.instance != null) {
            SupremoImp.instance?.showNative(nativeAd, key, done, scopeLoadReturn)
        } else {
            // The view's context builds SupremoImp, since this method takes no activity.
            initSupremo(nativeAd.context)
            stackCallAd.addCall(
                {
                    SupremoImp.instance?.showNative(nativeAd, key, done, scopeLoadReturn)
                },
                10_000
            )
        }
    }

    /**
     * Load all native ads
     */
    override fun loadAllNative() {
        SupremoImp.instance?.loadAllNative()
    }

    override fun isNativeAvailable(key: String): Boolean {
        return SupremoImp.instance?.isNativeAvailable(key)?:false
    }

    /**
     * Add the classes to be excluded from open Ad units
     * @param clazz Array<out Class<*>>
     */
    override fun excludeOpenAds(vararg clazz: Class<*>) {
        SupremoImp.instance?.excludeOpenAds(*clazz)
    }

    /**
     * Add the simple names of the classes to be excluded from open Ad units
     * @param simpleName Array<out String>
     */
    override fun excludeOpenAds(vararg simpleName: String) {
        SupremoImp.instance?.excludeOpenAds(*simpleName)
    }

    /**
     * Skip the next show open Ads manually
     * @param showCount Int
     */
    override fun skipNextShowOpenAds(showCount: Int) {
        SupremoImp.instance?.skipNextShowOpenAds(showCount)
    }

    /**
     * Lock the displays of open ads
     * @param lock Boolean
     */
    override fun lockOpenAds(lock: Boolean) {
        SupremoImp.instance?.lockOpenAds(lock)
    }

    /**
     * Remove the excluded classes from Open Ad Unit
     * @param simpleName Array<out String>
     */
    override fun removeExclude(vararg simpleName: String) {
        SupremoImp.instance?.removeExclude(*simpleName)
    }

    /**
     * Remove the excluded classes from Open Ad Unit
     * @param clazz Array<out Class<*>>
     */
    override fun removeExclude(vararg clazz: Class<*>) {
        SupremoImp.instance?.removeExclude(*clazz)
    }

    /**
     * Load all open app unit ads
     */
    override fun loadAllOpen() {
        SupremoImp.instance?.loadAllOpen()
    }

    /**
     *  Display reward ad
     * @param activity Activity
     * @param key String
     * @param action Function1<Boolean, Unit>
     */
    override fun showReward(activity: Activity, key: String, action: (Boolean) -> Unit) {
        if (!supremoIsInitialized) {
            action(false)
            return
        }
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showReward(activity, key, action)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showReward(activity, key, action)
                        }
                    },
                    10_000
                )
            }
        }
    }

    /**
     *  Display rewarded interstitial ad
     * @param activity Activity
     * @param key String
     * @param action Function1<Boolean, Unit>
     */
    override fun showRewardInter(activity: Activity, key: String, action: (Boolean) -> Unit) {
        if (!supremoIsInitialized) {
            action(false)
            return
        }
        showGdpr(activity) {
            if (SupremoImp.instance != null) {
                SupremoImp.instance?.showRewardInter(activity, key, action)
            } else {
                initSupremo(activity)
                stackCallAd.addCall(
                    {
                        showGdpr(activity) {
                            SupremoImp.instance?.showRewardInter(activity, key, action)
                        }
                    },
                    10_000
                )
            }
        }
    }

    /**
     *  Load all reward units
     */
    override fun loadAllReward() {
        SupremoImp.instance?.loadAllReward()
    }

    private fun clearUnits() {
        SupremoImp.instance?.clearLoadedUnits()
    }

    fun reloadUnits() {
        // Loaded units are cleared before reloadUnits runs.
        clearUnits()
        SupremoImp.instance?.reloadUnits()
    }

    /**
     * Must be called before any show call that has to create SupremoImp, or initSupremo throws.
     */
    fun setAppId(appId: String) {
        supremoAppId = appId
    }

    fun setPrem(isPrem: Boolean) {
        SupremoData.setPremApp(isPrem)
    }

    /**
     * Check InternetState return true if its connected.
     * @param context Context
     * @return Boolean
     */
    fun isInternetAvailable(context: Context): Boolean {
        return BaseUtils.isInternetAvailable(context)
    }

    private fun initSupremo(context: Context) {
        // Thrown into whichever call triggered initialization.
        if (supremoAppId.length <= 0) throw Exception("Supremo app id is not set. Set his in App onCreate")
        SupremoBuilder(context)
            .setInitializeListener {
                // Runs every call queued while SupremoImp was being built, all in one go.
                stackCallAd.runAll()
            }.build()
    }

    /**
     * Lets Java callers write Supremo.isAdAvailable() without going through INSTANCE.
     */
    @JvmStatic
    fun isAdAvailable(): Boolean {
        return SupremoData.adAvailableBlocked
    }

    internal var supremoAppId = ""
    /**
     * Set only from inside the module. Until it is true, the show methods that check it report
     * false.
     */
    var supremoIsInitialized = false
        internal set
    var supremoInitializing = false
        internal set
}
