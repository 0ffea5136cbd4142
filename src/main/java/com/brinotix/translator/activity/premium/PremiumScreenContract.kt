/*
 * Opens the paywall activity for a PaywallInput and turns its returned Intent into a
 * PaywallResult. The two extra keys are shared with Activity.setResult, which writes the tag and
 * the trigger's name.
 */
package com.brinotix.translator.activity.premium

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.brinotix.translator.adapty.AdaptyPaywallActivity

class PremiumScreenContract : ActivityResultContract<PaywallInput, PaywallResult>() {

    companion object {
        const val EXTRA_OPEN_INPUT = "paywall_open_tag"
        const val EXTRA_PAYWALL_RESULT = "paywall_result"
    }

    override fun createIntent(context: Context, input: PaywallInput): Intent =
        AdaptyPaywallActivity.getContractIntent(context, input)

    /**
     * A non-OK code or a missing Intent gives the default result: empty tag, UNEXPECTED. This
     * covers an activity that finished without setting RESULT_OK.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaywallResult = when {
        intent != null && resultCode == Activity.RESULT_OK -> {
            // valueOf throws if the stored text matches no CloseTrigger constant. A missing extra
            // falls back to UNEXPECTED.
            PaywallResult(
                tag = intent.getStringExtra(EXTRA_OPEN_INPUT) ?: "",
                closeTrigger = PaywallResult.CloseTrigger.valueOf(
                    intent.getStringExtra(EXTRA_PAYWALL_RESULT) ?: "UNEXPECTED"
                )
            )
        }

        else -> PaywallResult()
    }
}
