/*
 * Supplies process-wide coroutine scopes for IO and main-thread work, a check for a usable network
 * transport, and a check for whether the app is debuggable, read from the SupremoImp instance's
 * context.
 */
package com.tordazo.supremo.supremo.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.tordazo.supremo.supremo.base.SupremoImp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

internal object BaseUtils {
    /**
     * Each scope uses a plain Job, so an uncaught failure in one launched coroutine cancels that
     * scope and every other coroutine in it.
     */
    val scopeIO = CoroutineScope(Dispatchers.IO + Job())
    val scopeMain = CoroutineScope(Dispatchers.Main + Job())

    fun isInternetAvailable(context: Context): Boolean {
        var result = false
        try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { cm ->
                cm.getNetworkCapabilities(cm.activeNetwork)?.let {
                    // Only Wi-Fi, cellular or Ethernet transports count; an active network with
                    // any other transport, such as Bluetooth, gives false, as does having no
                    // active network.
                    result = when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a SecurityException when network-state permission is missing,
            // leaves the result false.
            e.printStackTrace()
        }
        return result
    }

    // True when the app is debuggable or its application info is not available.
    fun isDebugMode(): Boolean {
       // With FLAG_DEBUGGABLE set (value 2), and-ing the flags gives 2, and 2 != 0 is true. A
       // missing instance or context makes the chain null, null != 0 is true, and the double
       // negation keeps it.
       return !(!(SupremoImp.instance?.context?.applicationInfo?.flags?.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0))
    }
}
