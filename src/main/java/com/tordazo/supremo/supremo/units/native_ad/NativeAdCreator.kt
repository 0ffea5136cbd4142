package com.tordazo.supremo.supremo.units.native_ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.tordazo.supremo.supremo.model.AdGms
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView as GmsNativeAdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Native ads: fills a NativeAdUnitView with a loaded ad of its key. The most recently built one is
 * instance, which NativeAdUnitView asks first.
 */
class NativeAdCreator internal constructor(val context: Context, private val supremoData: SupremoData) : NativeAdUnit {

    private val nativeAdLoader by lazy { NativeAdLoader(context, supremoData) }

    init {
        instance = this
    }

    /** True when key names an active native unit and ads are not blocked. */
    fun checkEnable(keyAd: String?): Boolean =
        keyAd != null && !SupremoData.adAvailableBlocked &&
                supremoData.getUnitByKey(keyAd, AdUnitType.NATIVE)?.isEnable == true

    override fun isNativeAvailable(key: String): Boolean =
        checkEnable(key) && supremoData.getUnitByKey(key, AdUnitType.NATIVE)?.forShow?.nativeAd != null

    override fun loadAllNative() {
        if (SupremoData.adAvailableBlocked) return
        nativeAdLoader.loadAllNative()
    }

    /**
     * Hands the load's scope to scopeLoadReturn (cancelling it drops the ad), then binds the ad
     * into the ad network's ad view in adView's layout, shows the view and gives the ad to done. done gets
     * null when no ad loaded; the view then stays hidden.
     */
    override fun showNative(
        adView: NativeAdUnitView,
        key: String,
        done: (NativeAd?) -> Unit,
        scopeLoadReturn: (CoroutineScope) -> Unit
    ) {
        Logger.log(Logger.ACTION_CALL_SHOW, AdUnitType.NATIVE, key)
        if (!checkEnable(key)) {
            adView.setVisibilityItem(false)
            return
        }
        val scope = CoroutineScope(Dispatchers.Main + Job())
        scopeLoadReturn(scope)
        nativeAdLoader.getLoadedNative(key, object : NativeAdLoader.CallBack {
            override fun nativeComplete(nativeModel: AdGms?) {
                scope.launch {
                    val nativeAd = nativeModel?.nativeAd
                    if (nativeAd == null) {
                        done(null)
                        return@launch
                    }
                    nativeAdLoader.setShowing(nativeModel)
                    findAdRoot(adView)?.setNativeAd(nativeAd)
                    Logger.log(Logger.ACTION_SHOW, AdUnitType.NATIVE, key, nativeModel.id)
                    adView.setVisibilityItem(true)
                    done(nativeAd)
                }
            }
        })
    }

    private fun findAdRoot(view: View): GmsNativeAdView? = when (view) {
        is GmsNativeAdView -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { findAdRoot(it) }
        else -> null
    }

    companion object {
        var instance: NativeAdCreator? = null
            private set
    }
}
