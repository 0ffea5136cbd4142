/*
 * Reports whether the active network is connected; with no active network the result is false.
 */
package tordazo.chatgpt

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
