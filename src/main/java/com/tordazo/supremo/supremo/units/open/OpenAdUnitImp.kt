/*
 * Shows app open ads when the app comes back to the foreground, driven by lifecycle events from
 * AppLifecycle. On each onStart or onResume it checks the global OpenAdLifecycleAction and the
 * block flag. It then starts a main-thread coroutine that asks AvailableControl whether the
 * current activity allows an ad and, if it does, requests a loaded ad from OpenLoader. Exclude,
 * skip and lock settings are passed straight to AvailableControl.
 */
package com.tordazo.supremo.supremo.units.open

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.tordazo.supremo.supremo.available.AvailableControl
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.tordazo.supremo.supremo.lifecycle.OpenAdsLifecycleCallbacks
import com.tordazo.supremo.supremo.model.SupremoData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
internal class OpenAdUnitImp(val context: Context, private val supremoData: SupremoData) :
    OpenAdUnit, OpenAdsLifecycleCallbacks {

    private val availableControl: AvailableControl by lazy {
        AvailableControl(context, supremoData)
    }

    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private val openLoader by lazy { OpenLoader(context, supremoData) }
    private val appLifecycle = AppLifecycle(context)

    init {
        // Makes this unit the listener of appLifecycle, which is how the lifecycle overrides below
        // receive their events.
        appLifecycle.listener = this


    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only the override matching the global OpenAdLifecycleAction continues, so one foreground
        // return does not request an ad twice.
        if (SupremoData.openAdLifecycleAction != OpenAdLifecycleAction.ON_RESUME) return
        if (SupremoData.adAvailableBlocked) return
        showAd()
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (SupremoData.openAdLifecycleAction != OpenAdLifecycleAction.ON_START) return
        if (SupremoData.adAvailableBlocked) return
        showAd()
    }

    /**
     * The availability check uses the activity that appLifecycle currently holds, and when it
     * fails nothing is requested from the loader.
     */
    private fun showAd() = scope.launch {
        if (availableControl.openIsAvailable(appLifecycle.activity)) {
            openLoader.getLoadedOpen(ShowAdCallBack(this@OpenAdUnitImp))
        }
    }


    override fun excludeOpenAds(vararg clazz: Class<*>) {
        availableControl.excludeOpenAds(*clazz)
    }

    override fun excludeOpenAds(vararg simpleName: String) {
        availableControl.excludeOpenAds(*simpleName)
    }

    override fun skipNextShowOpenAds(showCount: Int) {
        availableControl.skipNextShowOpenAds(showCount)
    }

    override fun lockOpenAds(lock: Boolean) {
        availableControl.lockOpenAds(lock)
    }

    override fun removeExclude(vararg simpleName: String) {
        availableControl.removeExclude(*simpleName)
    }

    override fun removeExclude(vararg clazz: Class<*>) {
        availableControl.removeExclude(*clazz)
    }

    override fun loadAllOpen() {
       openLoader.loadAllOpen()
    }
}
