/*
 * Closed set of permission kinds, each object fixing the drawable and two string resource ids a
 * dialog shows; being sealed lets when expressions over it stay exhaustive without an else branch.
 */
package com.tordazo.permissions.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.tordazo.permissions.R

sealed class Permission(
    @DrawableRes
    val icon: Int,

    @StringRes
    val title: Int,

    @StringRes
    val description: Int,
) {
    object Camera : Permission(
        icon = R.drawable.ic_camera,
        title = R.string.permission_camera_title,
        description = R.string.permission_camera_message,
    )

    object Microphone : Permission(
        icon = R.drawable.ic_mic,
        title = R.string.permission_microphone_title,
        description = R.string.permission_microphone_message,
    )
}
