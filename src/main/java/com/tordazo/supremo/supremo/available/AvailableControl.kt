/*
 * Decides whether a banner, interstitial, rewarded or app-open ad may be shown right now. Every
 * full-screen check reads the static isShowing flags of the interstitial, reward and open units,
 * so only one full-screen ad appears at a time. The inter and reward checks add connectivity, the
 * unit's enable flag and a Probability draw, and that draw changes stored counters on each call.
 * Open-ad checks instead use exclusion lists of activity or fragment classes and simple names, a
 * skip counter and a lock, all held in this instance and set through the public methods.
 */
package com.tordazo.supremo.supremo.available

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnit
import com.tordazo.supremo.supremo.units.open.OpenAdUnit
import com.tordazo.supremo.supremo.units.reward.RewardAdUnit
import com.tordazo.supremo.supremo.utils.BaseUtils
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.AdActivity

internal class AvailableControl(private val context: Context, private val supremoData: SupremoData) {

    /**
     * Built on first use; it keeps the per-unit counters that the inter and reward checks advance.
     */
    private val probabilityChecker: Probability by lazy { Probability(context) }
    private val openAdModel: AdUnitModel?  by lazy { supremoData.openAd}

    /**
     * Matched by exact runtime class equality, so a subclass of an excluded class is not matched.
     */
    private val listExclude = supremoData.excludeOpenAds
    /**
     * Compared with Class.simpleName, so same-named classes in different packages are all
     * excluded.
     */
    private val listExcludeSimpleName = supremoData.excludeOpenAdsName

    /**
     * Number of upcoming open-ad checks to reject; checkSkipCounter counts it down.
     */
    private var skipCounter: Int = 0
    private var lockOpenAds = false

    /**
     * Banners yield only to a showing interstitial; showing open or reward ads do not block them.
     */
    fun bannerIsAvailable(): Boolean = !InterstitialAdUnit.isShowing()

    fun interIsAvailable(key: String): Boolean {
        val isInternet = BaseUtils.isInternetAvailable(context)
        val adUnitModel = supremoData.getUnitByKey(key, AdUnitType.INTERSTITIAL)
        // An unknown key returns before the probability draw, so no stored counter changes.
        if (adUnitModel == null) {
            Logger.log("Available: Key Not Found", AdUnitType.INTERSTITIAL, key)
            return false
        }

        val finalBooleanFlag = (!InterstitialAdUnit.isShowing() &&
                !RewardAdUnit.isShowing() &&
                isInternet &&
                !OpenAdUnit.isShowing() &&
                adUnitModel.isEnable)

        val probability = adUnitModel.probability
        // Evaluated even when finalBooleanFlag is already false, so a periodic or default unit's
        // stored count advances on every call, not only on calls that end in a show.
        val probabilityFlag = probabilityChecker.checkProbability(adUnitModel)

        val finalFlag = finalBooleanFlag && probabilityFlag

        Logger.logInterAvailable(key, probability, probabilityFlag, isInternet, finalFlag)

        return finalFlag
    }

    fun availableForShow(): Boolean {
        return (!InterstitialAdUnit.isShowing() &&
                !RewardAdUnit.isShowing() &&
                !OpenAdUnit.isShowing())
    }

    /**
     * Every sub-check runs before the conjunction, so the skip counter is decremented even when
     * another condition already blocks the ad.
     */
    fun openIsAvailable(currentActivity: Activity?): Boolean {
        val interAd = checkInterAd(currentActivity)
        val rewardFlag = !RewardAdUnit.isShowing()
        val excludeFlag = checkExclude(currentActivity)
        val skip = checkSkipCounter()

        val finalFlag = interAd && excludeFlag && skip && openAdModel != null &&
                openAdModel!!.isEnable && rewardFlag && !lockOpenAds

        Logger.logOpenAvailable(interAd, rewardFlag, excludeFlag, skip, lockOpenAds, finalFlag)

        return finalFlag
    }

    private fun checkExclude(currentActivity: Activity?): Boolean {
        // With no activity the open ad is refused; otherwise both the activity and its fragments
        // must be absent from the lists.
        if (currentActivity == null) {
            return false
        }

        val checkExcludeActivity = checkExcludeActivity(currentActivity)
        val checkExcludeFragment = checkExcludeFragment(currentActivity)

        return checkExcludeFragment && checkExcludeActivity
    }

    private fun checkExcludeActivity(activity: Activity): Boolean {
        val isContainExcludeListClass = listExclude.contains(activity.javaClass)
        val isContainExcludeListSimpleName =
            listExcludeSimpleName.contains(activity.javaClass.simpleName)

        return !isContainExcludeListClass && !isContainExcludeListSimpleName
    }

    private fun checkExcludeFragment(activity: Activity): Boolean {
        // Two fragment classes are tested: the first child of a top-level NavHostFragment and the
        // first visible top-level fragment; either one being listed blocks the ad.
        val fragmentNavHost = getFragmentNavHost(activity)
        val visibleFragment = getFragments(activity)

        val isContainUnitClass = listExclude.contains(visibleFragment)
        val isContainFragmentNavHostClass = listExclude.contains(fragmentNavHost)
        val isContainUnitSimpleName = listExcludeSimpleName.contains(visibleFragment?.simpleName)
        val isContainFragmentNavHostSimpleName =
            listExcludeSimpleName.contains(fragmentNavHost?.simpleName)

        return !isContainUnitClass && !isContainFragmentNavHostClass
                && !isContainUnitSimpleName && !isContainFragmentNavHostSimpleName
    }

    private fun getFragmentNavHost(activity: Activity): Class<out Fragment>? {
        // first() throws on an empty fragment list and the catch turns that into null; a
        // non-AppCompat activity or a first fragment that is not a NavHostFragment also gives
        // null.
        try {
            (activity as? AppCompatActivity)
                ?.supportFragmentManager
                ?.fragments
                ?.first()
                ?.let {
                    return if (it is NavHostFragment) {
                        it.childFragmentManager.fragments.first().javaClass
                    } else {
                        null
                    }
                }
        } catch (e: Throwable) {
            return null
        }

        return null
    }

    private fun getFragments(activity: Activity): Class<out Fragment>? {
        try {
            (activity as? AppCompatActivity)?.supportFragmentManager?.fragments?.forEach {
                if (it != null && it.isVisible) {
                    return it.javaClass
                }
            }
        } catch (e: Throwable) {
            return null
        }

        return null
    }

    /**
     * Returns true only when the counter is zero or below, and decrements on every call. Example:
     * after skipNextShowOpenAds(2) the next calls see 2 and 1 and return false, the third sees 0
     * and returns true, and later calls keep going negative and keep returning true.
     */
    private fun checkSkipCounter(): Boolean {
        val firstCall = if (skipCounter > 0) {
            false
        } else {
            true
        }
        skipCounter--
        return firstCall
    }

    private fun checkInterAd(currentActivity: Activity?): Boolean {
        // AdActivity is the Google Mobile Ads activity that hosts full-screen ads; a null activity
        // passes here but fails checkExclude.
        return currentActivity !is AdActivity && !InterstitialAdUnit.isShowing()
    }

    /**
     *
     * افزودن کلاس هایی که نمیخواهید تبلیغ اپن در آنها نمایش داده شود
     *
     *
     * Add activity or fragment classes on which open ads must not be shown
     */
    fun excludeOpenAds(vararg clazz: Class<*>) {
        listExclude.addAll(clazz)
    }

    /**
     *
     * افزودن اسم کلاس هایی که نمیخواهید تبلیغ اپن در آنها نمایش داده شود
     *
     *
     * Add simple names of activity or fragment classes on which open ads must not be shown
     */
    fun excludeOpenAds(vararg simpleName: String) {
        listExcludeSimpleName.addAll(simpleName)
    }

    /**
     * تعداد نمایش های بعدی تبلیغ اپنی را رد کن
     *
     * skip OpenAd Ads For Next Selected Count Show
     */
    fun skipNextShowOpenAds(showCount: Int) {
        // Replaces any skips still pending instead of adding to them; zero or a negative count
        // means no skipping.
        this.skipCounter = showCount
    }

    /**
     * قفل کردن تبلیغ اپن اپ
     *
     * Lock OpenAds Ad
     */
    fun lockOpenAds(lock: Boolean) {
        // While true, openIsAvailable returns false whatever the other checks say.
        this.lockOpenAds = lock
    }

    /**
     * حذف یک کلاس خاص از لیست استثنا
     *
     * delete specific class names from exclude list
     */
    fun removeExclude(vararg simpleName: String) {
        listExcludeSimpleName.removeAll(simpleName.toSet())
    }

    /**
     * حذف یک کلاس خاص از لیست استثنا
     *
     * delete specific classes from exclude list
     */
    fun removeExclude(vararg clazz: Class<*>) {
        listExclude.removeAll(clazz.toSet())
    }

    fun rewardIsAvailable(key: String, adUnitType: AdUnitType): Boolean {
        val isInternet = BaseUtils.isInternetAvailable(context)
        val adUnitModelAsync = supremoData.getUnitByKey(key, adUnitType)

        // A missing unit is not rejected early as in interIsAvailable: it makes this flag false,
        // and checkProbability returns true for null without touching counters, so the result is
        // false.
        val finalFlag = (!InterstitialAdUnit.isShowing() &&
                !OpenAdUnit.isShowing() &&
                isInternet &&
                !RewardAdUnit.isShowing() &&
                adUnitModelAsync != null &&
                adUnitModelAsync.isEnable)

        // The fallback 10 only feeds the log line and plays no part in the decision.
        val probability: Int = adUnitModelAsync?.probability ?: 10
        val probabilityFlag = probabilityChecker.checkProbability(adUnitModelAsync)
        val finalFlagProbability = finalFlag && probabilityFlag

        Logger.logRewardAvailable(
            key,
            probability,
            probabilityFlag,
            isInternet,
            finalFlagProbability,
            adUnitType
        )

        return finalFlagProbability
    }
}
