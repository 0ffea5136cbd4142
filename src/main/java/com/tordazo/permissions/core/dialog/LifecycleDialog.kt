/*
 * Makes a Dialog a LifecycleOwner by driving a LifecycleRegistry from the dialog's own callbacks.
 * onCreate moves it to started, and cancel or dismiss send the stop event before the base class
 * runs, so observers see the stop before the window goes away.
 */
package com.tordazo.permissions.core.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.StyleRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

internal abstract class LifecycleDialog(
    context: Context,
    @StyleRes
    themeResId: Int = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert,
) : Dialog(context, themeResId),
    LifecycleOwner {

    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /**
     * Only ON_START and ON_STOP are ever sent here, so the registry never reaches a destroyed
     * state.
     */
    override fun cancel() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.cancel()
    }

    override fun dismiss() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.dismiss()
    }
}
