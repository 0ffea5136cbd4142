/*
 * Turns a unit key into a banner on screen. load checks the global block, the unit and
 * AvailableControl, then loadId tries the unit's ad network ids one at a time, each with a fresh
 * AdView, until one loads or the ids run out. A loaded AdView replaces whatever the FrameLayout
 * held. A failed AdView is destroyed and the next id is tried. The only shared state is the
 * SupremoData read through unit and the AvailableControl built lazily.
 */
package com.tordazo.supremo.supremo.units.banner

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.core.view.children
import com.tordazo.supremo.supremo.available.AvailableControl
import com.tordazo.supremo.supremo.base.AdRequestSupremo
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Loads a banner for a unit key into a FrameLayout, trying the unit's ad network ids in order.
 * The view is filled only once a banner loaded; it stays empty when ads are blocked or the unit is
 * unknown, off, or has no banner.
 */
internal class BannerAdUnitImp(val context: Context, private val supremoData: SupremoData) : BannerAdUnit {

    private val availableControl by lazy { AvailableControl(context, supremoData) }

    /**
     * The BANNER units are searched first, so a key used by both types resolves to the BANNER
     * unit, whichever show method was called.
     */
    private fun unit(key: String): AdUnitModel? =
        supremoData.getUnitByKey(key, AdUnitType.BANNER) ?: supremoData.getUnitByKey(key, AdUnitType.BANNER_COLLAPSIBLE)

    /**
     * A missing unit gives null, which is not equal to true, so this returns true only when
     * unit(key) exists; load relies on that for its !!.
     */
    override fun isBannerAvailable(key: String): Boolean =
        !SupremoData.adAvailableBlocked && unit(key)?.isEnable == true && availableControl.bannerIsAvailable()

    override fun showBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit) =
        load(activity, view, key, AdUnitType.BANNER, AdSize.BANNER, Direction.BOTTOM, onShow)

    override fun showAdaptiveBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit) {
        val metrics = activity.resources.displayMetrics
        // The width is converted to dp: 1080 px at density 2.625 gives 411 dp.
        val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
        load(activity, view, key, AdUnitType.BANNER, size, Direction.BOTTOM, onShow)
    }

    override fun showCollapsedBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        direction: Direction,
        onShow: (Boolean) -> Unit
    ) = load(activity, view, key, AdUnitType.BANNER_COLLAPSIBLE, AdSize.BANNER, direction, onShow)

    override fun destroyBanner(frameLayout: FrameLayout) {
        // Only AdView children are destroyed, but every child, AdView or not, is removed on the
        // next line.
        frameLayout.children.filterIsInstance<AdView>().forEach { it.destroy() }
        frameLayout.removeAllViews()
    }

    private fun load(
        activity: Activity,
        view: FrameLayout,
        key: String,
        bannerType: AdUnitType,
        size: AdSize,
        direction: Direction,
        onShow: (Boolean) -> Unit
    ) {
        // The call is logged before the check, so refused shows are logged too.
        Logger.log(Logger.ACTION_CALL_SHOW, bannerType, key)
        if (!isBannerAvailable(key)) {
            onShow(false)
            return
        }
        // The ids are copied once, so later changes to listGms do not affect this chain of
        // retries.
        val ids = unit(key)!!.listGms.list.map { it.id }
        loadId(activity, view, key, ids, 0, bannerType, size, direction, onShow)
    }

    private fun loadId(
        activity: Activity,
        view: FrameLayout,
        key: String,
        ids: List<String>,
        index: Int,
        bannerType: AdUnitType,
        size: AdSize,
        direction: Direction,
        onShow: (Boolean) -> Unit
    ) {
        // The chain ends here: past the last id, or with no ids at all, onShow(false) runs once.
        // An activity that finishes between retries also ends it.
        val id = ids.getOrNull(index)
        if (id == null || activity.isFinishing) {
            onShow(false)
            return
        }
        Logger.log(Logger.ACTION_START_LOAD, bannerType, key, id)
        val adView = AdView(activity)
        adView.adUnitId = id
        adView.setAdSize(size)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Logger.log(Logger.ACTION_LOADED, bannerType, key, id)
                // Clearing the view first leaves only this banner in it.
                destroyBanner(view)
                view.addView(adView)
                onShow(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger.log(Logger.ACTION_FAILED_LOADED, bannerType, key, id, loadAdError)
                // The failed AdView was never added to the view. With 3 ids that all fail, the
                // indexes 0, 1 and 2 fail and index 3 ends the chain with false.
                adView.destroy()
                loadId(activity, view, key, ids, index + 1, bannerType, size, direction, onShow)
            }
        }
        // direction only affects the request; the BANNER paths always pass BOTTOM.
        adView.loadAd(AdRequestSupremo().getRequestBanner(bannerType, direction))
    }
}
