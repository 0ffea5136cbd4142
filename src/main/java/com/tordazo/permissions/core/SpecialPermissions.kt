package com.tordazo.permissions.core

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.BODY_SENSORS_BACKGROUND
import android.Manifest.permission.MANAGE_EXTERNAL_STORAGE
import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.REQUEST_INSTALL_PACKAGES
import android.Manifest.permission.SYSTEM_ALERT_WINDOW
import android.Manifest.permission.WRITE_SETTINGS

/** The permissions InvisibleActivity asks for through their own settings screens, not the runtime dialog. */
fun getAllSpecialPermissions(): Set<String> = setOf(
    WRITE_SETTINGS, POST_NOTIFICATIONS, MANAGE_EXTERNAL_STORAGE, SYSTEM_ALERT_WINDOW,
    BODY_SENSORS_BACKGROUND, REQUEST_INSTALL_PACKAGES, ACCESS_BACKGROUND_LOCATION,
)
