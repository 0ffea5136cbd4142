package com.tordazo.supremo.supremo.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.tordazo.supremo.supremo.databinding.InterLoadBinding

/**
 * The "loading ad" dialog (layout inter_load) shown over activity while a full-screen ad loads.
 * It cannot be cancelled by the user; the ad code dismisses it.
 */
class DialogInterLoading(var activity: Activity?) : Dialog(activity!!) {

    init {
        setContentView(InterLoadBinding.inflate(layoutInflater).root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }

    override fun show() {
        if (activity?.isFinishing != false) return
        super.show()
        open.add(this)
    }

    override fun dismiss() {
        open.remove(this)
        if (isShowing) super.dismiss()
    }

    companion object {
        private val open = LinkedHashSet<DialogInterLoading>()

        /** True while a loading dialog is up. */
        fun isShowing(): Boolean = open.isNotEmpty()
    }
}
