/*
 * Shows a paywall offering three one-time coin packs, fills in their prices once products arrive,
 * and credits coins after a consumable purchase. newInstance sets placement and paywall on the
 * instance before it is attached; onViewCreated then labels the packs and preselects the 1000-coin
 * pack. Tapping a pack updates selectedPack and swaps backgrounds, and the buy button starts a
 * purchase for that pack's product id. selectedPack is the state shared across these steps:
 * onPurchaseConsume reads it when the callback arrives to decide how many coins to add.
 */
package com.brinotix.translator.fragments.paywalls.aicoins.translator

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import tordazo.chatgpt.data.CoinsRepository
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Product
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.RestoreState
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPaywall
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.brinotix.translator.R
import com.brinotix.translator.databinding.FragmentAiCoinsTranslatorPaywallBinding
import com.brinotix.translator.fragments.paywalls.AdaptyPaywallBinding
import com.brinotix.translator.utils.ext.restartApp
import com.brinotix.translator.utils.ext.setOnClickListenerWithProtect
import com.tordazo.supremo.supremo.base.Supremo
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class AiCoinsTranslatorFragment :
    AdaptyPaywallBinding<FragmentAiCoinsTranslatorPaywallBinding>(
        FragmentAiCoinsTranslatorPaywallBinding::inflate
    ) {
    override var adaptyPaywall: AdaptyPaywall? = null
    /**
     * Reading placement before it is assigned throws IllegalStateException, so instances should
     * come from newInstance.
     */
    override var placement: AdaptyPlacement by Delegates.notNull()
    /**
     * The default matches the preselection of btnByuCoins2 in setupViews, so the highlighted pack
     * and the bought pack agree before any tap.
     */
    private var selectedPack: CoinsPurchase = CoinsPurchase.COINS_1000
    companion object {
        fun newInstance(
            placement: AdaptyPlacement,
            adaptyPaywall: AdaptyPaywall? = null,
        ): AiCoinsTranslatorFragment {
            val fragment = AiCoinsTranslatorFragment().apply {
                this.placement = placement
                this.adaptyPaywall = adaptyPaywall
            }
            return fragment
        }
    }
    private val coinsRepository: CoinsRepository by inject()

    /**
     * productId is matched against the ids of one-time payments in Product; countReward is the
     * number of coins credited per purchased unit.
     */
    private enum class CoinsPurchase(val productId: String, val countReward: Int) {
        COINS_100("100coins", 100),
        COINS_1000("1000coins", 1000),
        COINS_10000("10000coins", 10000)
    }

    /**
     * Lazy and built with requireContext, so first access must happen while the fragment is
     * attached; each drawable is then reused for this instance.
     */
    private val bgUnSelected by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_coin_value_un_slect)
    }
    private val bgSelected1 by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_coin_value_slect_1)
    }
    private val bgSelected2 by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_coin_value_slect_2)
    }
    private val bgSelected3 by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.bg_coin_value_slect_3)
    }

    override fun onProductsReady(
        product: Product
    ) {
        // Any pack whose id is absent from oneTimePayments shows "..." instead of a price.
        lifecycleScope.launch(Dispatchers.IO) {
            val price1 =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_100.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."
            val price2 =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_1000.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."
            val price3 =
                product.oneTimePayments.firstOrNull { it.id == CoinsPurchase.COINS_10000.productId }
                    ?.getFormattedPrice(Subscription.PriceFormat.PRICE_CURRENCY) ?: "..."

            // lifecycleScope runs on the main dispatcher by default, so the binding is updated on
            // the UI thread after the lookups finish on IO.
            lifecycleScope.launch {
                binding.textCoinsPrice1.text = price1
                binding.textCoinsPrice2.text = price2
                binding.textCoinsPrice3.text = price3
            }
        }
    }

    /**
     * No action here; coins are credited in onPurchaseConsume.
     */
    override fun onPurchaseComplete() {
    }

    override fun onPurchaseConsume(
        quantity: Int,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            lifecycleScope.launch(Dispatchers.IO) {
                // Credit is countReward times quantity for the pack selected when this callback
                // runs, e.g. COINS_100 with quantity 3 adds 300 coins.
                coinsRepository.addCoins(selectedPack.countReward * quantity)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getString(R.string.your_balance_updated),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The restart follows the toast, once the balance has been written.
                    requireActivity().restartApp()
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * No action on restore for this paywall.
     */
    override fun onRestore(restoreState: RestoreState) {
    }

    override fun onViewCreated() {
        setupViews()
    }

    private fun setupViews() {

        binding.textCoinsValue1.text = CoinsPurchase.COINS_100.countReward.toString()
        binding.textCoinsValue2.text = CoinsPurchase.COINS_1000.countReward.toString()
        binding.textCoinsValue3.text = CoinsPurchase.COINS_10000.countReward.toString()

        // Applies the highlight for the default pack before any listener exists.
        selectCoins(binding.btnByuCoins2, selectedPack)
        setupListeners()
    }

    private fun setupListeners() {

        binding.btnClose.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Clicks on the root that no child handles close the paywall, the same as btnClose.
        binding.root.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.btnByuCoins1.setOnClickListener {
            selectCoins(binding.btnByuCoins1, CoinsPurchase.COINS_100)
        }

        binding.btnByuCoins2.setOnClickListener {
            selectCoins(binding.btnByuCoins2, CoinsPurchase.COINS_1000)
        }

        binding.btnByuCoins3.setOnClickListener {
            selectCoins(binding.btnByuCoins3, CoinsPurchase.COINS_10000)
        }

        binding.btnBuy.setOnClickListenerWithProtect {
            Supremo.skipNextShowOpenAds(1)
            // The id comes from selectedPack at click time, so it is the last pack the user tapped
            // or the default.
            purchase(selectedPack.productId,"", true)
        }
    }

    private fun selectCoins(
        btnView: View,
        coinsPurchase: CoinsPurchase
    ) {
        selectedPack = coinsPurchase
        // Every button is reset first so that only the newly chosen one shows a selected
        // background.
        setItemUnSelect()
        btnView.background = getBackgroundSelected(coinsPurchase)
    }

    private fun setItemUnSelect() {
        binding.btnByuCoins1.background = bgUnSelected
        binding.btnByuCoins2.background = bgUnSelected
        binding.btnByuCoins3.background = bgUnSelected
    }

    private fun getBackgroundSelected(coinsPurchase: CoinsPurchase): Drawable? {
        // else covers COINS_10000, the only value left after the two explicit branches.
        return when (coinsPurchase) {
            CoinsPurchase.COINS_100 -> bgSelected1
            CoinsPurchase.COINS_1000 -> bgSelected2
            else -> bgSelected3
        }
    }
}
