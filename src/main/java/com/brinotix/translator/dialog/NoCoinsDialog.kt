/*
 * Tells the user they lack coins: back only closes the dialog, and purchase closes it and then
 * invokes the callback.
 */
package com.brinotix.translator.dialog

import android.app.Activity
import com.brinotix.translator.databinding.DialogNoCoinsBinding

class NoCoinsDialog(
    private val activity: Activity,
    private val callback: () -> Unit
) :
    BaseDialog<DialogNoCoinsBinding>(DialogNoCoinsBinding::inflate, activity) {

    override fun initView() {
        super.initView()
        binding.btnBack.setOnClickListener {
            dismiss()
        }

        binding.btnPurchase.setOnClickListener {
            // Dismiss runs before the callback.
            dismiss()
            callback()
        }
    }

}
