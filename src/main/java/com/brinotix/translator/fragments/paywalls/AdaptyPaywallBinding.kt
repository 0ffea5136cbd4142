/*
 * Base fragment for paywall screens: it inflates the subclass's view binding, connects to billing
 * and passes billing results to abstract hooks that the subclass implements. When the view is
 * created, it logs the paywall show, builds a BillingHelper whose product flow feeds
 * onProductsReady, and then runs the subclass's no-argument onViewCreated. Purchases always go
 * through the helper, but restores use it only when no paywall is set and use the Adapty client
 * otherwise. Back presses close the screen according to placement. The binding and helper exist
 * only between onCreateView and onDestroyView.
 */
package com.brinotix.translator.fragments.paywalls

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingEvent
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingHelper
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.BillingListener
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.lanlevio.language.translator.free.speak.translate.database.Prem
import com.brinotix.translator.BillingProducts
import com.brinotix.translator.activity.compose.ComposeActivity
import com.brinotix.translator.activity.premium.PaywallInput
import com.brinotix.translator.activity.premium.PaywallResult
import com.brinotix.translator.activity.premium.setResult
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.utils.ext.restartApp
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

abstract class AdaptyPaywallBinding<ContentBinding : ViewBinding>(
    private val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> ContentBinding,
) : Fragment(), BillingListener {

    private val adapty: Adapty by inject()
    private val appDatabase: AppDatabase by inject()

    /**
     * Placement chooses what a back press does, and a null adaptyPaywall sends restores through
     * the billing helper instead of Adapty.
     */
    abstract var placement: AdaptyPlacement
    abstract var adaptyPaywall: AdaptyPaywall?

    private var _binding: ContentBinding? = null

    abstract fun onViewCreated()
    abstract fun onProductsReady(product: Product)
    abstract fun onRestore(restoreState: RestoreState)
    abstract fun onPurchaseComplete()
    abstract fun onPurchaseConsume(quantity: Int, isSuccess: Boolean)

    private var _billingHelper: BillingHelper? = null

    /**
     * Read lazily from the host activity's intent. It is null when the extra is absent or is not a
     * PaywallInput. API 33 and above use the type-checked overload.
     */
    private val paywallInput: PaywallInput? by lazy {
        with(requireActivity().intent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("paywall_open_tag", PaywallInput::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializableExtra("paywall_open_tag") as? PaywallInput
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = bindingFactory.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Billing is set up before the subclass hook runs, so the hook can already call purchase()
        // and restore().
        logOpenedPaywall()
        initBilling()
        onViewCreated()

        // Closing the in-app paywall opens the special offer paywall instead
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            when (placement) {
                AdaptyPlacement.InApp -> {
                    sendFirebaseEvent("paywall_close")
                    AdaptyPaywallActivity.open(requireContext(), AdaptyPlacement.SpecialOffer)
                    navigateUp()
                }

                // Onboarding closes this screen and then starts ComposeActivity.
                AdaptyPlacement.Onboarding -> {
                    navigateUp()
                    startActivity(Intent(requireContext(), ComposeActivity::class.java))
                }

                AdaptyPlacement.OnLaunch -> navigateUp()
                AdaptyPlacement.SpecialOffer -> navigateUp()
                AdaptyPlacement.AiCoinsAssistant -> navigateUp()
                AdaptyPlacement.AiCoinsTranslator -> navigateUp()
                AdaptyPlacement.NotReward -> navigateUp()
                AdaptyPlacement.ProButton -> navigateUp()
                AdaptyPlacement.CameraLimit -> navigateUp()
            }
        }
    }

    private fun navigateUp() {
        sendPaywallResult()
        // Only an exception from findNavController, such as when the fragment has no
        // NavController, falls back to finishing the activity. A false return from navigateUp does
        // nothing more.
        runCatching {
            findNavController().navigateUp()
        }.onFailure {
            requireActivity().finish()
        }
    }

    /**
     * Does nothing when the activity was opened without a PaywallInput. Otherwise it always
     * reports the UNEXPECTED close trigger with the input's tag.
     */
    private fun sendPaywallResult() {
        val paywallInput = paywallInput ?: return
        requireActivity().setResult(
            PaywallResult(
                tag = paywallInput.tag,
                closeTrigger = PaywallResult.CloseTrigger.UNEXPECTED
            )
        )
    }

    private fun logOpenedPaywall() {
        adapty.logShowPaywall(paywall = adaptyPaywall)
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding: ContentBinding
        get() = requireNotNull(_binding)

    /**
     * Runs in the fragment's lifecycleScope, not the view's. It sets prIdNeeded to false first,
     * and the app restarts only after that update returns.
     */
    protected fun setPremiumStateAndRestartApp() {
        lifecycleScope.launch {
            val premDao = appDatabase.premDao()
            premDao.updatePrem(Prem(prIdNeeded = false))
            requireActivity().restartApp()
        }
    }

    /**
     * Does nothing while the helper is null, which is before the view is created or after it is
     * destroyed.
     */
    protected fun purchase(productId: String, offerToken: String = "", consumePurchase: Boolean = false) {
        _billingHelper?.launchPurchaseFlow(
            requireActivity(),
            productId,
            offerToken,
            consumePurchase
        )
    }

    /**
     * With no paywall, the helper's result goes straight to onRestore. With a paywall, Adapty's
     * callbacks are mapped to Success or Failed.
     */
    protected fun restore() {
        if (adaptyPaywall == null) {
            _billingHelper?.restorePurchases(this::onRestore)
        } else {
            adapty.restorePurchases(
                onSuccess = { onRestore(RestoreState.Success) },
                onFailure = { onRestore(RestoreState.Failed) }
            )
        }
    }

    private fun initBilling() {
        _billingHelper = BillingHelper(
            context = requireContext(),
            billingProductsInApp = BillingProducts.INAPP,
            billingProductsSubs = BillingProducts.SUBSCRIPTIONS,
            billingListener = this,
        )
        // The helper was just assigned, so this check only gives a non-null value. If
        // productsStateFlow is null, no products are ever delivered.
        val helper = _billingHelper ?: return
        val productsFlow = helper.productsStateFlow ?: return
        // Bound to viewLifecycleOwner, so delivery stops with the view. Null product values are
        // skipped.
        productsFlow.asLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                onProductsReady(it)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        // The connection is ended before the helper is cleared, and later purchase or restore
        // calls then do nothing.
        _billingHelper?.endClientConnection()
        _billingHelper = null
        super.onDestroyView()
    }

    override fun onBillingEvent(
        event: BillingEvent,
        message: String?,
        responseCode: Int?,
        purchaseQuantity: Int,
        transactionId: String?,
    ) {
        when (event) {
            BillingEvent.PURCHASE_COMPLETE -> {
                // The transaction id is recorded against the paywall before the subclass hears of
                // the purchase. Consume events pass the quantity and a success flag, and all other
                // events are ignored.
                adapty.setVariationId(transactionId, adaptyPaywall)
                onPurchaseComplete()
            }

            BillingEvent.CONSUME_PURCHASE_SUCCESS -> {
                onPurchaseConsume(purchaseQuantity, true)
            }

            BillingEvent.CONSUME_PURCHASE_FAILED -> {
                onPurchaseConsume(purchaseQuantity, false)
            }

            else -> {}
        }
    }
}
