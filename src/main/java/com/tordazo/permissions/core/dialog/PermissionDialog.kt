/*
 * Shows a non-cancelable card for a Permission with its icon, title and description, and reports
 * open, continue and close event names through sendFirebaseEvent. Setup runs in onViewCreated,
 * which the parent calls from onCreate once the binding exists. The positive button records
 * continue, dismisses, then runs its callback; the close button dismisses, then runs its callback.
 * Every dismiss, from either button, records the close event first.
 */
package com.tordazo.permissions.core.dialog

import android.content.Context
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import com.tordazo.permissions.R
import com.tordazo.permissions.core.Permission
import com.tordazo.permissions.databinding.DialogPermissionBinding
import com.tordazo.permissions.events.sendFirebaseEvent

internal class PermissionDialog(
    context: Context,
    private val permission: Permission,
) : ViewBindingDialog<DialogPermissionBinding>(
    context,
    androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert,
    DialogPermissionBinding::inflate,
) {
    private var onCloseClick: (() -> Unit)? = null
    private var onPositiveClick: (() -> Unit)? = null

    init {
        // Back presses and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setOnCloseClick(onCloseClick: () -> Unit) = apply {
        this.onCloseClick = onCloseClick
    }

    fun setOnPositiveClick(onPositiveClick: () -> Unit) = apply {
        this.onPositiveClick = onPositiveClick
    }

    override fun onViewCreated() {
        sendOpenEvent()
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            icon.setImageResource(permission.icon)
            tvTitle.text = context.getString(permission.title)
            tvDescription.text = context.getString(permission.description)

            btnPositive.setOnClickListener {
                sendPositiveButtonEvent()
                // Dismissing before the callback means the close event follows continue, and the
                // binding is already cleared when onPositiveClick runs.
                dismiss()
                onPositiveClick?.invoke()
            }

            btnClose.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.permission_dialog_close_icon_tint,
                ),
                PorterDuff.Mode.SRC_IN
            )
            btnClose.setOnClickListener {
                dismiss()
                onCloseClick?.invoke()
            }
        }
    }

    override fun dismiss() {
        sendCloseFirebaseEvent()
        super.dismiss()
    }

    private fun sendOpenEvent() {
        // This when is exhaustive over the sealed class, so a new Permission object must also be
        // added here and in the two mappings below.
        val event = when (permission) {
            is Permission.Camera -> "popup_cameraAccessCustom_open"
            is Permission.Microphone -> "popup_mircoAccessCustom_open"
        }
        sendFirebaseEvent(event)
    }

    private fun sendCloseFirebaseEvent() {
        val event = when (permission) {
            is Permission.Camera -> "popup_cameraAccessCustom_close"
            is Permission.Microphone -> "popup_mircoAccessCustom_close"
        }
        sendFirebaseEvent(event)
    }

    private fun sendPositiveButtonEvent() {
        val event = when (permission) {
            is Permission.Camera -> "popup_cameraAccessCustom_continue"
            is Permission.Microphone -> "popup_mircoAccessCustom_continue"
        }
        sendFirebaseEvent(event)
    }
}
