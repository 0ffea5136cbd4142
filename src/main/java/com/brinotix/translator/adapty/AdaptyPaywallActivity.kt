/*
 * Shows a full-screen paywall for one placement. Callers launch it either through open or through
 * getContractIntent, which also carries a PaywallInput so that a result can be returned. onCreate
 * hides the system bars, resolves the placement from the intent and asks AdaptyPaywallsController
 * for a fragment. If no fragment comes back, the activity reports an UNEXPECTED close and
 * finishes.
 */
package com.brinotix.translator.adapty

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.activity.ViewBindingActivity
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.premium.PaywallInput
import com.brinotix.translator.activity.premium.PaywallResult
import com.brinotix.translator.activity.premium.setResult
import com.brinotix.translator.databinding.ActivityAdaptyPaywallBinding
import com.brinotix.translator.fragments.paywalls.specialoffer.use_case.ShouldShowSpecialOfferUseCase
import com.brinotix.translator.share.MyApplication
import org.koin.android.ext.android.inject

class AdaptyPaywallActivity :
    ViewBindingActivity<ActivityAdaptyPaywallBinding>(ActivityAdaptyPaywallBinding::inflate) {

    private val adapty: Adapty by inject()
    private val shouldShowSpecialOfferUseCase: ShouldShowSpecialOfferUseCase by inject()

    private lateinit var placement: AdaptyPlacement

    /**
     * Read lazily from the "paywall_open_tag" extra that getContractIntent writes, so it is null
     * for launches through open. Below API 33 the safe cast also yields null for a value of
     * another type.
     */
    private val paywallInput: PaywallInput? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("paywall_open_tag", PaywallInput::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("paywall_open_tag") as? PaywallInput
        }
    }

    override fun onCreate() {
        hideSystemUI()

        val placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID)
        // An id that fromId cannot resolve crashes the activity here, so launch intents must carry
        // a real placement id, as both companion builders do.
        placement = AdaptyPlacement.fromId(placementId)
            ?: throw IllegalArgumentException("Unknown placement ID: $placementId")

        val fragment = AdaptyPaywallsController.getPaywallFragment(
            adapty,
            placement,
            shouldShowSpecialOfferUseCase
        )
        // A null fragment means nothing is to be shown, as for NO_PAYWALL or a rejected special
        // offer, so the caller still gets a result before closing.
        if (fragment == null) {
            sendPaywallResult()
            // For Onboarding the flow moves on to ComposeActivity instead of just closing;
            // startActivity after finish still works because finish only schedules the close.
            if (placement == AdaptyPlacement.Onboarding)
            {
                finish()
                startActivity(Intent(this, ComposeActivity::class.java))
            }
            else{
                finish()
            }
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.paywall_container, fragment)
            .commit()
    }

    private fun hideSystemUI() {
        // Draws content behind the bars and hides both bars; a swipe shows them only temporarily.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.root).let { controller ->
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    private fun sendPaywallResult() {
        // Only launches that supplied a PaywallInput get a result, tagged with that input's tag;
        // otherwise nothing is set.
        return paywallInput?.run {
            setResult(
                PaywallResult(
                    tag,
                    PaywallResult.CloseTrigger.UNEXPECTED
                )
            )
        } ?: Unit
    }

    companion object {

        const val EXTRA_PLACEMENT_ID = "placement_id"

        fun open(context: Context, placement: AdaptyPlacement) {
            // Premium users never reach the paywall through this entry point; getContractIntent
            // has no such check.
            if(MyApplication.isPremiumUser()) return
            context.startActivity(
                Intent(
                    context,
                    AdaptyPaywallActivity::class.java
                ).apply {
                    putExtra(EXTRA_PLACEMENT_ID, placement.id)
                }
            )
        }

        fun getContractIntent(context: Context, input: PaywallInput): Intent =
            Intent(context, AdaptyPaywallActivity::class.java).apply {
                putExtra("paywall_open_tag", input)
                putExtra(EXTRA_PLACEMENT_ID, input.placement.id)
            }
    }
}
