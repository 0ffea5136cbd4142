/*
 * Gathers an optional callback and three optional event names for one permission through chained
 * setters that each return the same builder, then request hands them, with the permission and its
 * special flag, to InvisibleActivity.open. request reads the fields when it runs, so setters must
 * come first; a repeated setter keeps the last value.
 */
package com.tordazo.permissions

import android.content.Context
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.permissions.core.activity.InvisibleActivity

class PermissionBuilder(
    private val context: Context,
    private val permission: String,
    private val isSpecialPermission: Boolean,
) {

    private var permissionCallback: PermissionCallback? = null
    private var openEvent: String? = null
    private var accessEvent: String? = null
    private var denyEvent: String? = null

    fun setPermissionCallback(permissionCallback: PermissionCallback) = apply {
        this.permissionCallback = permissionCallback
    }

    fun openEvent(event: String) = apply {
        openEvent = event
    }

    fun accessEvent(event: String) = apply {
        accessEvent = event
    }


    fun denyEvent(event: String) = apply {
        denyEvent = event
    }

    /**
     * Any setter left uncalled is passed on as null.
     */
    fun request() {
        InvisibleActivity.open(
            context,
            permission,
            isSpecialPermission,
            permissionCallback,
            openEvent,
            accessEvent,
            denyEvent,
        )
    }
}
