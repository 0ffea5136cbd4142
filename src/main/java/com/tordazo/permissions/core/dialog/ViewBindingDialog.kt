/*
 * Inflates a ViewBinding through the supplied factory in onCreate, sets its root as content, then
 * calls onViewCreated so subclasses can use binding. The binding exists only between onCreate and
 * cancel or dismiss, which null it before the parent stops the lifecycle; reading binding outside
 * that span throws.
 */
package com.tordazo.permissions.core.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding

internal abstract class ViewBindingDialog<ViewBindingType : ViewBinding>(
    context: Context,
    @StyleRes
    themeResId: Int = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert,
    open val bindingFactory: (LayoutInflater) -> ViewBindingType,
) : LifecycleDialog(context, themeResId) {

    private var _binding: ViewBindingType? = null
    protected val binding: ViewBindingType
        get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = bindingFactory(layoutInflater)
        // Called before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        onViewCreated()
    }

    override fun cancel() {
        _binding = null
        super.cancel()
    }

    override fun dismiss() {
        _binding = null
        super.dismiss()
    }

    abstract fun onViewCreated()
}
