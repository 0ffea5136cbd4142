/*
 * Drives the onboarding paywall. Once billing initializes, the yearly and weekly base plans of the
 * trial-enabled subscription are registered by tag, the yearly one is made current, and
 * onBillingProductsReady is called. The screen then sends events through handleEvent. A trial
 * toggle or a readiness signal rebuilds a SubscriptionDescription from the chosen plan's price,
 * and Buy starts a purchase. All text the screen shows sits in _uiState. A remote config read from
 * the Onboarding placement's paywall JSON decides whether the yearly price is shown per year or
 * per week.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall.state

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.Subscription
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.core.Adapty
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs.OnboardingPaywallRemoteConfig
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.configs.OnboardingPaywallRemoteConfig.PriceVisibilityStrategy
import com.lanlevio.language.translator.free.speak.translate.database.AppDatabase
import com.brinotix.translator.R
import com.brinotix.translator.activity.premium.PremiumViewModel
import com.brinotix.translator.utils.billing.BillingUseCase
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.google.gson.Gson
import java.util.Calendar
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class OnboardingPaywallScreenViewModel(
    database: AppDatabase,
    private val adapty: Adapty,
) : PremiumViewModel() {

    /**
     * Only this class writes the state; uiState exposes the same flow read-only, so every
     * copy-based update here reaches the UI.
     */
    private val _uiState = MutableStateFlow(OnboardingPaywallScreenState())
    val uiState: StateFlow<OnboardingPaywallScreenState>
        get() = _uiState

    /**
     * The use case gets the ViewModel's scope and the database, and it serves the product lookup,
     * the price reads and the purchase launch.
     */
    val billingUseCase = BillingUseCase(database, viewModelScope)

    init {
        // Products are collected only after billing reports it is initialized. The collection runs
        // on Dispatchers.IO, so onBillingProductsReady is also called from that context.
        billingUseCase.setOnBillingInitialized {
            viewModelScope.launch(Dispatchers.IO) {
                launch {
                    // If no products flow is returned, nothing is collected and the readiness
                    // callback is never fired.
                    billingUseCase.getProductsStateFlow()?.collect { productsData ->
                        val trialEnabledSubscription =
                            productsData.subscriptions.firstOrNull { it.id == trialEnabledOffer }
                        // Both plans come from the subscription whose id matches
                        // trialEnabledOffer. If that subscription is absent, both lookups yield
                        // null.
                        val baseOfferPlanTrialEnabled =
                            trialEnabledSubscription?.basePlans?.firstOrNull { it.id == basePlanTrialEnabled }

                        // The weekly plan is looked up in the same subscription as the yearly trial plan
                        val baseOfferPlanTrialDisabled =
                            trialEnabledSubscription?.basePlans?.firstOrNull { it.id == basePlanTrialDisable }

                        // Each emission returns early unless both plans are found, so readiness is
                        // signalled only when the yearly and the weekly plan are each registered.
                        if (baseOfferPlanTrialEnabled != null) {
                            addBasePlanWithTag(basePlanTrialEnabled, baseOfferPlanTrialEnabled)
                        } else return@collect
                        if (baseOfferPlanTrialDisabled != null) {
                            addBasePlanWithTag(basePlanTrialDisable, baseOfferPlanTrialDisabled)
                        } else return@collect

                        // Every complete emission resets the current offer to the yearly trial
                        // plan, whatever the trial toggle holds at that moment.
                        setCurrentOffer(basePlanTrialEnabled)
                        onBillingProductsReady()
                    }
                }
            }
        }
    }

    /**
     * It is assigned by the screen and called from the collector on every emission that carries
     * both plans, so it can fire more than once.
     */
    var onBillingProductsReady: () -> Unit = {}

    fun handleEvent(activity: ComponentActivity, event: OnboardingPaywallScreenEvent) {
        val context = activity.applicationContext
        when (event) {
            // This flips isTrialEnabled and then re-derives the description. Two calls return the
            // toggle to its first value.
            OnboardingPaywallScreenEvent.AutoHandleTrial -> handleTrial(context)

            is OnboardingPaywallScreenEvent.OnBillingProductsReady ->
                setStateBySubscription(context = context)

            // The analytics event is sent before the purchase flow starts, so it is logged even if
            // the purchase is cancelled or fails.
            OnboardingPaywallScreenEvent.Buy -> {
                sendFirebaseEvent("Paywall_splash_buy_button")
                billingUseCase.launchPurchaseFlow(
                    activity,
                    productId,
                    offerToken
                )
            }

            OnboardingPaywallScreenEvent.ScreenOpened -> sendFirebaseEvent("Paywall_splash_open")
            OnboardingPaywallScreenEvent.OnBackPressed -> sendFirebaseEvent("Paywall_splash_buy_close")
        }
    }

    /**
     * Any null along the chain (no paywall, no remote config, no JSON) falls back to a config
     * built from an empty string.
     */
    private fun getRemoteConfig(): OnboardingPaywallRemoteConfig {
        return adapty.getPaywallByPlacement(AdaptyPlacement.Onboarding)?.paywall?.remoteConfig?.jsonString?.let {
            Gson().fromJson(
                it,
                OnboardingPaywallRemoteConfig::class.java
            )
        } ?: OnboardingPaywallRemoteConfig("")
    }



    /**
     * The toggle is written first so that setStateBySubscription reads the new value from
     * _uiState.
     */
    private fun handleTrial(context: Context) {
        _uiState.update { currentState ->
            currentState.copy(
                isTrialEnabled = !currentState.isTrialEnabled
            )
        }
        setStateBySubscription(context = context)
    }

    /**
     * Each branch selects its offer by tag and builds the matching description. A plan that is not
     * yet loaded shows "..." in place of its price.
     */
    private fun setStateBySubscription(context: Context) {
        val isTrialEnabled = _uiState.value.isTrialEnabled
        val newSubscription = if (isTrialEnabled) {
            setCurrentOffer(basePlanTrialEnabled)
            // Trial enabled
            val currentBasePlan =
                getBasePlaneByTag(basePlanTrialEnabled)
            val currentBasePlanPriceWithPeriod =
                currentBasePlan?.baseOffer?.getFormattedPrice(
                    context,
                    Subscription.PriceFormat.PRICE_CURRENCY,
                    false
                ) ?: "..."

            val paymentDescription =
                String.format(
                    context.getString(R.string.paywall_description_trial),
                    currentBasePlanPriceWithPeriod
                )

            // For a Gregorian calendar this maximum is 53, which splits the yearly price into a
            // weekly figure.
            val weeks = Calendar.getInstance().getMaximum(Calendar.WEEK_OF_YEAR)
            val basePlanPrice = currentBasePlan?.baseOffer?.price
            // When fromRemoteName yields null, CLEAR is used.
            val trialSubscriptionDescription =
                when (PriceVisibilityStrategy.fromRemoteName(getRemoteConfig().showPrice)
                    ?: PriceVisibilityStrategy.CLEAR) {
                    PriceVisibilityStrategy.CLEAR -> {
                        getTrialSubscriptionDescriptionClear(
                            if (basePlanPrice != null) {
                                val formattedPrice = currentBasePlan?.baseOffer?.getFormattedPrice(
                                    context,
                                    Subscription.PriceFormat.PRICE_CURRENCY,
                                    false
                                )
                                "$formattedPrice ${context.getString(R.string.per_year)}"
                            } else "...",
                            paymentDescription
                        )
                    }

                    PriceVisibilityStrategy.GRAY -> {
                        val weekPriceWithCurrency = basePlanPrice?.let {
                            // The weekly price is floored to two decimals, not rounded. For
                            // example, 49.99 / 53 = 0.9432…, ×100 = 94.32, floored to 94, then
                            // ÷100 = 0.94. The Double prints as it stands, so an even 1.0 appears
                            // as "1.0".
                            val weekPrice = floor((it / weeks) * 100) / 100
                            val priceCurrency = currentBasePlan?.baseOffer?.currency
                            "$weekPrice $priceCurrency"
                        } ?: "..."
                        getTrialSubscriptionDescriptionGray(
                            String.format(
                                context.getString(R.string.per_week),
                                weekPriceWithCurrency
                            ),
                            paymentDescription
                        )
                    }
                }
            trialSubscriptionDescription
        } else {
            // Trial disabled
            setCurrentOffer(basePlanTrialDisable)
            // The weekly no-trial plan is looked up the same way, and setCurrentOffer switches the
            // current offer to it first.
            val trialDisabledBasePlan =
                getBasePlaneByTag(basePlanTrialDisable)
            val basePlanTrialDisablePriceWithPeriod =
                trialDisabledBasePlan?.baseOffer?.getFormattedPrice(
                    context,
                    Subscription.PriceFormat.PRICE_CURRENCY,
                    false
                ) ?: "..."

            // The weekly plan's formatted price is put into the per_week template.
            val paymentDescription =
                String.format(
                    context.getString(R.string.per_week),
                    basePlanTrialDisablePriceWithPeriod
                )

            // The weekly price text fills the priceWithPeriod parameter, and the fixed resource
            // text fills paymentDescription.
            val trialSubscriptionDescription = getSubscriptionDescriptionWithoutTrial(
                paymentDescription,
                context.getString(R.string.paywall_description_without_trial)
            )
            trialSubscriptionDescription
        }
        // Only the description is replaced. isTrialEnabled and the other state fields keep their
        // values.
        _uiState.update { it.copy(subscriptionDescription = newSubscription) }
    }

    /**
     * The GRAY and CLEAR builders set the same resources. The two cases differ only in the
     * priceWithPeriod text that their callers pass.
     */
    private fun getTrialSubscriptionDescriptionGray(
        priceWithPeriod: String,
        paymentDescription: String
    ) = SubscriptionDescription(
        period = R.string.yearly_access,
        priceWithPeriod = priceWithPeriod,
        paymentDescription = paymentDescription,
        trialText = R.string.free_trial_enabled_onb,
        trialStateText = R.string.trial_enabled,
        paymentCancellationText = R.string.no_payment_now,
        buyButtonText = R.string.continue_for_free
    )

    private fun getTrialSubscriptionDescriptionClear(
        priceWithPeriod: String,
        paymentDescription: String
    ) = SubscriptionDescription(
        period = R.string.yearly_access,
        priceWithPeriod = priceWithPeriod,
        paymentDescription = paymentDescription,
        trialText = R.string.free_trial_enabled_onb,
        trialStateText = R.string.trial_enabled,
        paymentCancellationText = R.string.no_payment_now,
        buyButtonText = R.string.continue_for_free
    )

    /**
     * Unlike the trial builders, this one sets weekly access, the disabled-trial texts,
     * cancel_anytime and a plain continue label.
     */
    private fun getSubscriptionDescriptionWithoutTrial(
        priceWithPeriod: String,
        paymentDescription: String
    ): SubscriptionDescription {
        return SubscriptionDescription(
            period = R.string.weekly_access,
            priceWithPeriod = priceWithPeriod,
            paymentDescription = paymentDescription,
            trialText = R.string.free_trial_disabled_onb,
            trialStateText = R.string.trial_disabled,
            paymentCancellationText = R.string.cancel_anytime,
            buyButtonText = R.string.continue_text
        )
    }

    /**
     * The two base-plan tags select plans inside the single subscription named by
     * trialEnabledOffer. They are also the keys used with addBasePlanWithTag, getBasePlaneByTag
     * and setCurrentOffer.
     */
    companion object {
        private const val basePlanTrialEnabled = "onboard-nobtx-long-year-trial-190924"
        private const val basePlanTrialDisable = "onboard-nobtx-long-week-notrial-190924"

        private const val trialEnabledOffer = "onboard_nobtx_long_year_trial_190924"
    }
}
