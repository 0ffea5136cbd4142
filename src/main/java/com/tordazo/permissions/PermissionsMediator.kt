package com.tordazo.permissions

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.os.Build
import com.tordazo.permissions.core.getAllSpecialPermissions

class PermissionsMediator(private val context: Context) {

    /**
     * Works out whether the permission takes the special path. The two checks below override
     * membership in getAllSpecialPermissions().
     */
    fun permission(permission: String): PermissionBuilder {
        val sdkVersion = Build.VERSION.SDK_INT
        val targetSdkVersion = context.applicationInfo.targetSdkVersion

        // The first matching exception returns false. The list result is used only when neither
        // exception applies.
        val isSpecialPermission = kotlin.run {
            val isSpecialPermission = permission in getAllSpecialPermissions()

            /**
             * На OS SDK 29, а также на OS SDK 30 при target SDK ниже 30,
             * ACCESS_BACKGROUND_LOCATION запрашивается как обычное разрешение.
             */
            if (permission == ACCESS_BACKGROUND_LOCATION
                && (sdkVersion == 29 || sdkVersion == 30 && targetSdkVersion < 30)
            ) {
                // For example, OS 30 with target 29 returns false here, while OS 30 with target 30
                // falls through to the list result.
                return@run false
            }

            /**
             * На OS SDK 33 и выше при targetSdk 33 и выше
             * POST_NOTIFICATIONS запрашивается как обычное разрешение.
             */
            if (permission == POST_NOTIFICATIONS
                && sdkVersion >= Build.VERSION_CODES.TIRAMISU
                && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
            ) {
                return@run false
            }

            return@run isSpecialPermission
        }

        return PermissionBuilder(
            context = context,
            permission = permission,
            isSpecialPermission = isSpecialPermission,
        )
    }
}
