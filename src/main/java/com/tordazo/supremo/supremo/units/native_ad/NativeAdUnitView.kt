/*
 * A FrameLayout that inflates a layout and fills it with a native ad chosen by key. XML attributes
 * set the key, layout, auto-load flag and hiding strategy. With auto-load on, attaching and every
 * later global layout pass call loadAd, which asks NativeAdCreator to show an ad, or Supremo when
 * no creator instance exists. Each new ad destroys the previous one. When the hosting activity
 * stops, the view cancels its load, drops its listener, destroys the ad and stops observing.
 */
package com.tordazo.supremo.supremo.units.native_ad

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.tordazo.supremo.supremo.R
import com.tordazo.supremo.supremo.base.Supremo
import com.tordazo.supremo.supremo.lifecycle.ActivityLifecycleAction
import com.tordazo.supremo.supremo.lifecycle.AppLifecycle
import com.tordazo.supremo.supremo.lifecycle.LifecycleState
import com.tordazo.supremo.supremo.model.SupremoData
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

open class NativeAdUnitView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null
) : FrameLayout(context, attrs), NativeAdView {

    private var keyAd: String? = null
    private var layoutId = 0
    private var inflateView: View? = null
    private var visibilityStrategy = 0

    private var nativeAd: NativeAd? = null
    private var loadAuto = true
    private var onLoaded: (() -> Unit)? = null
    private var loadJob: CoroutineScope? = null

    /**
     * Maps visibility_strategy: 0 gives GONE, 1 gives INVISIBLE, and any other value, including
     * the default 2, gives GONE.
     */
    private fun getVisibilityByStrategy() = when (visibilityStrategy) {
        0 -> GONE
        1 -> INVISIBLE
        else -> GONE
    }

    /**
     * Null results are ignored, so onLoaded waits for a real ad; it then fires once and is
     * cleared.
     */
    private fun onLoadedOnceCallback(nativeAd: NativeAd?) {
        nativeAd ?: return
        onLoaded?.invoke()
        onLoaded = null
    }

    fun setAutoLoading(isAutoLoading: Boolean) {
        loadAuto = isAutoLoading
    }

    private val observerLifecycleActivity = Observer<ActivityLifecycleAction> {
        when (it.lifecycleState) {
            LifecycleState.ON_CREATE -> {}
            LifecycleState.ON_START -> {}
            LifecycleState.ON_RESUME -> {}
            LifecycleState.ON_PAUSE -> {}
            // The observer gets events from every activity, and only ON_STOP acts; onDestroyNative
            // filters by activity.
            LifecycleState.ON_STOP -> onDestroyNative(it)
        }
    }

    private fun checkLifecycle() {
        AppLifecycle.activityLifecycleActionLiveData.observeForever(observerLifecycleActivity)
    }

    /**
     * Walks the ContextWrapper chain to an Activity and compares its class name. A context that is
     * neither an Activity nor a ContextWrapper throws on the cast and yields false.
     */
    private fun isActivityContext(context: Context, activityName: String): Boolean {
        return try {
            if (context is Activity) {
                val activity: Activity? = context
                activity?.javaClass?.name == activityName
            } else {
                val contextWrapper: ContextWrapper = context as ContextWrapper
                isActivityContext(contextWrapper.baseContext, activityName)
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun onDestroyNative(activityLifecycleAction: ActivityLifecycleAction) {
        // Stops of other activities are ignored; the observer is removed last, so later stops no
        // longer reach this view.
        if (!isActivityContext(context, activityLifecycleAction.activityName)) return
        try {
            loadJob?.cancel()
            loadJob = null
            viewTreeObserver.removeOnGlobalLayoutListener(listenerAuto)
            nativeAd?.destroy()
            AppLifecycle.activityLifecycleActionLiveData.removeObserver(observerLifecycleActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getAttribute runs before setVisibilityItem so that an XML key is known there. Since
     * isVisible defaults to false, the view starts hidden by its strategy.
     */
    init {
        checkLifecycle()
        getAttribute()
        setVisibilityItem()
    }

    fun setVisibilityItem(isVisible: Boolean = false) {
        // VISIBLE needs ads not blocked globally, the key reported enabled by the creator, and
        // isVisible true. A null creator counts as disabled.
        val isAvailable = NativeAdCreator.instance?.checkEnable(keyAd) ?: false
        if (!SupremoData.adAvailableBlocked && isAvailable && isVisible) {
            this.visibility = VISIBLE
        } else {
            this.visibility = getVisibilityByStrategy()
        }
    }

    private fun checkInstance() {
        // Runs only when no NativeAdCreator instance exists, which means loadAd's own request was
        // skipped, and sends the request through Supremo instead.
        if (NativeAdCreator.instance == null && keyAd != null) {

            Supremo.showNative(
                this@NativeAdUnitView,
                keyAd!!,
                {
                    // A failed load keeps the ad on show. The previous ad is destroyed before it is
                    // replaced, so only one is held.
                    it ?: return@showNative
                    nativeAd?.destroy()
                    nativeAd = it
                    onLoadedOnceCallback(it)
                },
                {
                    // Only the latest load scope is kept, and the one it replaces is cancelled.
                    loadJob?.cancel()
                    loadJob = it
                }
            )
        }
    }

    private val listenerAuto = ViewTreeObserver.OnGlobalLayoutListener {
        if (loadAuto) {
            loadAd()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loadAuto) {
            loadAd()
        }

        // Removing before adding keeps one registration across repeated attaches.
        viewTreeObserver.removeOnGlobalLayoutListener(listenerAuto)
        viewTreeObserver.addOnGlobalLayoutListener(listenerAuto)
    }

    private fun getAttribute() {
        context.obtainStyledAttributes(attrs, R.styleable.NativeView).apply {
            // Missing attributes fall back to strategy 2, layout 0, auto-load on and no key.
            visibilityStrategy = getInt(R.styleable.NativeView_visibility_strategy, 2)
            layoutId = getResourceId(R.styleable.NativeView_layout_ad, 0)
            loadAuto = getBoolean(R.styleable.NativeView_load_auto, true)
            getString(R.styleable.NativeView_key_ad)?.let { keyAd = it }
        }
    }

    private fun loadAd(onLoaded: () -> Unit = {}) {
        this.onLoaded = onLoaded
        // The layout is inflated only on the first call; later calls only request a new ad. With
        // no key, nothing is requested.
        if (inflateView == null) {
            inflateView = inflate(context, layoutId, this)
        }
        if (keyAd != null) {
            NativeAdCreator.instance?.showNative(
                this@NativeAdUnitView,
                keyAd!!,
                {
                    it ?: return@showNative
                    nativeAd?.destroy()
                    nativeAd = it
                    onLoadedOnceCallback(it)
                },
                {
                    loadJob?.cancel()
                    loadJob = it
                }
            )
            checkInstance()
        }
    }

    /**
     * A layout to inflate for the ad
     * @param id A layout resource id
     */
    override fun setLayout(id: Int) {
        layoutId = id
    }

    /**
     * A key to show ads
     * @param key A key to show ads
     */
    override fun setKey(key: String, onLoaded: () -> Unit) {
        // Hides the view while the new key loads. onLoaded is stored here and stored again by
        // loadAd through update.
        visibility = GONE
        this.onLoaded = onLoaded
        keyAd = key
        update(onLoaded)
    }

    override fun update(onLoaded: () -> Unit) = loadAd(onLoaded)

}
