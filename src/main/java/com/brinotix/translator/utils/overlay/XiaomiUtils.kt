package com.brinotix.translator.utils.overlay

import android.annotation.SuppressLint

object XiaomiUtils {

    /** True on Xiaomi's MIUI, which sets its version in the system properties. */
    @SuppressLint("PrivateApi")
    fun isMIUI(): Boolean {
        return try {
            val name = Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "ro.miui.ui.version.name") as? String
            name?.isNotEmpty() == true
        } catch (e: Exception) {
            false
        }
    }
}
