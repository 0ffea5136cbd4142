/*
 * Reports the screen size in pixels and the display density. An implementation is picked by SDK
 * level: on API 30 and above, size comes from the window metrics of the WindowManager, and on
 * older levels from the default display's real metrics. Density always comes from the default
 * display's metrics, because only the size method is overridden.
 */
package com.tordazo.supremo.supremo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.Display
import android.view.WindowManager
import androidx.annotation.RequiresApi

internal object ScreenMetricsCompat {
    /**
     * Chosen once, when the object first initializes.
     */
    private val api: Api = if (Build.VERSION.SDK_INT >= 30) ApiLevel30() else Api()
    fun getScreenSize(context: Context) = api.getScreenSize(context)
    fun getScreenDestiny(context: Context) = api.getScreenDestiny(context)

    private open class Api {
        open fun getScreenSize(context: Context): Size {
            // The !! throws if the context yields no WindowManager.
            val wm = context.getSystemService(WindowManager::class.java)!!
            val display = wm.defaultDisplay
            // Real metrics include system bars; system resources are used only when there is no
            // default display.
            val metrics = if (display != null) DisplayMetrics().also { display.getRealMetrics(it) } else Resources.getSystem().displayMetrics
            return Size(metrics.widthPixels, metrics.heightPixels)
        }

        open fun getScreenDestiny(context: Context): Float {
            val wm = context.getSystemService(WindowManager::class.java)!!
            val display : Display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            // Density is dpi divided by 160, so a 440 dpi screen gives 2.75.
            display.getMetrics(metrics)
            return metrics.density
        }
    }

    @RequiresApi(30)
    private class ApiLevel30: Api() {
        /**
         * Sizes the window tied to the context, insets included, so in split-screen this can be
         * smaller than the full display that the older path reports.
         */
        @SuppressLint("NewApi")
        override fun getScreenSize(context: Context): Size {
            val wm = context.getSystemService(WindowManager::class.java)!!
            val windowMetrics = wm.currentWindowMetrics
            return Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        }
    }
}
