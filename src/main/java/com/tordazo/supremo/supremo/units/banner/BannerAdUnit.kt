package com.tordazo.supremo.supremo.units.banner

import android.app.Activity
import android.widget.FrameLayout
import com.tordazo.supremo.supremo.base.SupremoImp
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData

/** The edge a collapsible banner is anchored to. */
enum class Direction {
    TOP,
    BOTTOM
}

/**
 * Banners put into a FrameLayout by key. onShow gets true once the banner loaded and was added.
 */
interface BannerAdUnit {
    fun showBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit)

    fun showBanner(activity: Activity, view: FrameLayout, key: String) = showBanner(activity, view, key) {}

    /** A banner as wide as the screen, with the height the ad network picks for that width. */
    fun showAdaptiveBanner(activity: Activity, view: FrameLayout, key: String, onShow: (Boolean) -> Unit)

    /**
     * An adaptive banner of key, or of the first BANNER unit when key is null. A non-empty
     * testDevice is this device's hashed id, used as the test device of the consent flow.
     */
    fun showAdaptiveBanner(
        activity: Activity,
        view: FrameLayout,
        key: String? = null,
        testDevice: String = "",
        onShow: (Boolean) -> Unit
    ) {
        if (testDevice.isNotEmpty()) SupremoData.testDeviceId = testDevice
        val unitKey = key ?: SupremoImp.instance?.supremoData?.getAdUnitList(AdUnitType.BANNER)?.firstOrNull()?.key
        if (unitKey == null) onShow(false) else showAdaptiveBanner(activity, view, unitKey, onShow)
    }

    /** A collapsible banner anchored to direction. */
    fun showCollapsedBanner(
        activity: Activity,
        view: FrameLayout,
        key: String,
        direction: Direction,
        onShow: (Boolean) -> Unit
    )

    fun showCollapsedBanner(activity: Activity, view: FrameLayout, direction: Direction, key: String) =
        showCollapsedBanner(activity, view, key, direction) {}

    fun showCollapsedBanner(activity: Activity, view: FrameLayout, key: String) =
        showCollapsedBanner(activity, view, key, Direction.BOTTOM) {}

    /** Destroys the banners in frameLayout and empties it. */
    fun destroyBanner(frameLayout: FrameLayout)

    fun isBannerAvailable(key: String): Boolean
}
