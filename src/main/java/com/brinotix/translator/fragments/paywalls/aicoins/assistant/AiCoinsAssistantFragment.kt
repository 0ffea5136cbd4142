/*
 * Shows a coin-pack paywall where the user picks one of three one-time products, buys it through
 * the inherited purchase flow, and is credited coins once the purchase is consumed. setupViews
 * wires the pack buttons and the purchase and close listeners. selectedPack is the shared state:
 * it is read when buying, when highlighting, and when crediting the reward. Callbacks from the
 * base class drive the rest: onProductsReady fills in prices, onPurchaseComplete shows a loading
 * dialog, and onPurchaseConsume adds coins, dismisses that dialog and leaves the screen. Instances
 * should be built through newInstance, because placement throws if it is read before it is set.
 */
package com.brinotix.translator.fragments.paywalls.aicoins.assistant

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import tordazo.chatgpt.data.CoinsRepository
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentAiCoinsAssistantPaywallBinding
import com.brinotix.translator.dialog.FullscreenLoadingDialog
import com.brinotix.translator.fragments.paywalls.AdaptyPaywallBinding
import com.brinotix.translator.utils.ext.setOnClickListenerWithProtect
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import kotlin.properties.Delegates

class AiCoinsAssistantFragment : AdaptyPaywallBinding<FragmentAiCoinsAssistantPaywallBinding>(
    FragmentAiCoinsAssistantPaywallBinding::inflate
) {

    /**
     * Delegates.notNull throws IllegalStateException on a read before assignment; newInstance
     * assigns it right after construction.
     */
    override var placement: AdaptyPlacement by Delegates.notNull()

    override var adaptyPaywall: AdaptyPaywall? = null

    /**
     * Created in onPurchaseComplete and cleared in either branch of onPurchaseConsume, so it is
     * non-null only while a purchase result is pending.
     */
    private var loadingDialog: FullscreenLoadingDialog? = null
    private val coinsRepository: CoinsRepository by inject()

    /**
     * productId is matched against the ids in oneTimePayments. countReward is the coins per unit,
     * multiplied by the purchased quantity when crediting.
     */
    private enum class CoinsPurchase(val productId: String, val countReward: Int) {
        COINS_100("1coin", 100),
        COINS_1000("10coin", 1000),
        COINS_INFINITE("unlimcoins", 10_000_000)
    }

    /**
     * Index 1 in declaration order is COINS_1000, so the middle pack starts selected and
     * highlighted.
     */
    private var selectedPack = CoinsPurchase.entries[1]

    override fun onViewCreated() {

        sendFirebaseEvent("coins_popup_opened")
        setupViews()

    }

    private fun setupViews() {
        setupCoinsPack()
        // Paints the default selection before any tap, since the pack click listeners only repaint
        // on change.
        updateCoinsPackViews()
        setupListeners()

    }

    private fun setupListeners() {

        binding.btnPurchase.setOnClickListenerWithProtect {
            sendFirebaseEvent("coins_popup_buycoins")
            // Sends a pack-specific event in addition to the generic one. This when has no else
            // branch, so an id matching none of the three adds nothing.
            when (selectedPack.productId) {
                CoinsPurchase.COINS_100.productId -> sendFirebaseEvent("coins_popup_buycoins_100")
                CoinsPurchase.COINS_1000.productId -> sendFirebaseEvent("coins_popup_buycoins_1000")
                CoinsPurchase.COINS_INFINITE.productId -> sendFirebaseEvent("coins_popup_buycoins_inf")
            }
            Supremo.skipNextShowOpenAds(1)
            // The purchase id is taken from selectedPack at tap time.
            purchase(selectedPack.productId, "", true)
        }
        binding.btnClose.setOnClickListener {
            sendFirebaseEvent("coins_popup_close")
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onPurchaseComplete() {
        loadingDialog = FullscreenLoadingDialog(requireContext()).apply {
            show()
        }
    }

    /**
     * The reward is countReward times quantity, so COINS_1000 bought with quantity 2 adds 2000
     * coins. The repository write runs on IO, and the toast and dialog work switch to Main. Both
     * branches end the same way: they dismiss and clear the dialog, wait 500 ms, then navigate
     * back.
     */
    override fun onPurchaseConsume(quantity: Int, isSuccess: Boolean) {
        if (isSuccess) {
            lifecycleScope.launch(Dispatchers.IO) {
                coinsRepository.addCoins(selectedPack.countReward * quantity)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.your_balance_updated),
                        Toast.LENGTH_SHORT
                    ).show()
                    loadingDialog?.dismiss()
                    loadingDialog = null
                    // delay suspends without blocking the main thread, so the toast stays visible
                    // while the screen remains for half a second.
                    delay(500)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
                loadingDialog?.dismiss()
                loadingDialog = null
                delay(500)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onRestore(restoreState: RestoreState) {
    }

    /**
     * Each pack's price is looked up by id, and any id missing from oneTimePayments shows "..."
     * instead. withResumed suspends until the lifecycle reaches RESUMED before touching the
     * binding, so prices computed off the main thread are applied only to a visible view.
     */
    override fun onProductsReady(product: Product) {
        lifecycleScope.launch(Dispatchers.IO) {
            val priceCoin100 =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_100.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."

            val priceCoin1000 =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_1000.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."

            val priceCoinInfinite =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_INFINITE.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."

            withResumed {
                binding.packOnePrice.text = priceCoin100
                binding.packTwoPrice.text = priceCoin1000
                binding.packThreePrice.text = priceCoinInfinite
            }
        }
    }


    private fun setupCoinsPack() {
        binding.btnCoinsOne.setOnClickListener {
            selectedPack = CoinsPurchase.COINS_100
            updateCoinsPackViews()
        }

        binding.btnCoinsTwo.setOnClickListener {
            selectedPack = CoinsPurchase.COINS_1000
            updateCoinsPackViews()
        }

        binding.btnCoinsThree.setOnClickListener {
            selectedPack = CoinsPurchase.COINS_INFINITE
            updateCoinsPackViews()
        }
    }

    private fun updateCoinsPackViews() {
        // Exactly one of the three buttons gets the selected drawable. The third line inverts its
        // condition but gives the same mapping as the first two.
        binding.btnCoinsOne.setBackgroundResource(if (selectedPack == CoinsPurchase.COINS_100) R.drawable.img_btn_coins_selected else R.drawable.btn_coin_pack)
        binding.btnCoinsTwo.setBackgroundResource(if (selectedPack == CoinsPurchase.COINS_1000) R.drawable.img_btn_coins_selected else R.drawable.btn_coin_pack)
        binding.btnCoinsThree.setBackgroundResource(if (selectedPack != CoinsPurchase.COINS_INFINITE) R.drawable.btn_coin_pack else R.drawable.img_btn_coins_selected)
    }

    companion object {
        /**
         * adaptyPaywall may be left null.
         */
        fun newInstance(
            placement: AdaptyPlacement,
            adaptyPaywall: AdaptyPaywall? = null
        ): AiCoinsAssistantFragment {
            return AiCoinsAssistantFragment().apply {
                this.placement = placement
                this.adaptyPaywall = adaptyPaywall
            }
        }
    }
}
