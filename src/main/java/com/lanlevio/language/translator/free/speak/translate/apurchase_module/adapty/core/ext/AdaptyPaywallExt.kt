/*
 * Parses the paywall's remote config JSON into type T with Gson, or returns null when the paywall
 * has no remote config.
 */
package com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.ext

import com.adapty.models.AdaptyPaywall
import com.google.gson.Gson

inline fun <reified T> AdaptyPaywall.getRemoteConfig(): T? {
    return this.remoteConfig?.let { remoteConfig ->
        Gson().fromJson(remoteConfig.jsonString, T::class.java)
    }
}
