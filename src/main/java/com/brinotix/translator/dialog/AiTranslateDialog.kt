/*
 * Shows a yes-or-no choice about AI translation: each button stores a Boolean result and
 * dismisses, and dismissal passes that result to the action callback.
 */
package com.brinotix.translator.dialog

import android.app.Activity
import com.brinotix.translator.databinding.DialogAiBinding

class AiTranslateDialog(val activity: Activity, private val action: (result: Boolean) -> Unit) : BaseDialog<DialogAiBinding>(DialogAiBinding::inflate, activity) {

    private var result = false

    override fun initView() {
        super.initView()
        binding.btnCancle.setOnClickListener {
            result = false
            dismiss()
        }
        binding.btnTranslate.setOnClickListener {
            result = true
            dismiss()
        }
    }

    /**
     * Every dismissal reports the stored result, so closing without a button reports false.
     */
    override fun dismiss() {
        action(result)
        super.dismiss()
    }

}
