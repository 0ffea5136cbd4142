/*
 * Configures all ad units through one SupremoBuilder chain. Each setAdUnit call passes an ad type,
 * a KeyAd name and a unit ID. Open ads are excluded for the splash and billing proxy activities.
 * The chain also turns on paid events and logging, then calls build. When the builder reports
 * initialization, the reported Boolean is published to the shared initState flow, and only then
 * does the caller's action run.
 */
package com.brinotix.translator

import android.content.Context
import com.android.billingclient.api.ProxyBillingActivity
import com.brinotix.translator.activity.SplashActivity
import com.tordazo.supremo.supremo.base.SupremoBuilder
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CatchStrategy
import com.tordazo.supremo.supremo.utils.LoggerConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The context is kept as a property and is handed only to SupremoBuilder.
 */
class SupremoInit(val context: Context) {
    /**
     * action defaults to a no-op and runs inside the initialize listener, after initState is
     * updated, so it can already read the new value.
     */
    fun initUnits(action: () -> Unit = {}) {

        // Two calls differ from the plain type, name and ID form: INTER_SPLASH adds
        // CatchStrategy.NONE and INTER_TRANSLATE adds the number 14. Because INTER_TRANSLATOR and
        // INTER_TRANSLATE hold the same string, that name is passed twice, once without and once
        // with the extra argument.
        SupremoBuilder(context)
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_HISTORY,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_TRANSLATOR,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_SPLASH,
                CatchStrategy.NONE,
                "YOUR_ADMOB_INTER_SPLASH_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_AI,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_IF_NOT_REWARD,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_TRANSLATE,
                14,
                "YOUR_ADMOB_INTER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_SHORTCUT,
                "YOUR_ADMOB_INTER_SHORTCUT_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_CAMERA,
                "YOUR_ADMOB_INTER_CAMERA_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_OBJECT_TRANSLATION,
                "YOUR_ADMOB_INTER_OBJECT_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.INTERSTITIAL,
                KeyAd.INTER_CONVERSATION,
                "YOUR_ADMOB_INTER_CONVERSATION_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.OPEN,
                KeyAd.OPEN,
                "YOUR_ADMOB_OPEN_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.BANNER,
                KeyAd.BANNER,
                "YOUR_ADMOB_BANNER_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.BANNER,
                KeyAd.BANNER_COLLAPSE,
                "YOUR_ADMOB_BANNER_COLLAPSE_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.BANNER,
                KeyAd.BANNER_CHOOSE_LANGUAGE,
                "YOUR_ADMOB_BANNER_CHOOSE_LANGUAGE_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.NATIVE,
                KeyAd.NATIVE,
                "YOUR_ADMOB_NATIVE_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.NATIVE,
                KeyAd.NATIVE_ONBOARDING_SLIDE_1,
                "YOUR_ADMOB_NATIVE_ONBOARDING_1_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.NATIVE,
                KeyAd.NATIVE_ONBOARDING_SLIDE_2,
                "YOUR_ADMOB_NATIVE_ONBOARDING_2_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.NATIVE,
                KeyAd.NATIVE_ONBOARDING_SLIDE_3,
                "YOUR_ADMOB_NATIVE_ONBOARDING_3_UNIT_ID"
            )
            .setAdUnit(
                type = AdUnitType.NATIVE,
                KeyAd.NATIVE_TRANSLATOR_SMALL,
                "YOUR_ADMOB_NATIVE_TRANSLATOR_SMALL_UNIT_ID"
            )
            .excludeOpenAdsClass(
                SplashActivity::class.java,
                ProxyBillingActivity::class.java
            )
            .setInitializeListener {
                // initState starts at null, so null means the listener has not fired yet; after it
                // fires, the flow holds whatever Boolean the builder passed.
                initState.value = it
                // Runs after the flow update, so collectors of initState and this callback see the
                // same value.
                action()
            }
            .sendPaidEvents(true)
            .setLoggerConfig(LoggerConfig(true, true))
            .build()

    }

    companion object {
        /**
         * Living in the companion, the flow is shared by every SupremoInit instance and can be
         * read without one. As a StateFlow, it keeps only the latest value and hands it to each
         * new collector at once.
         */
        val initState = MutableStateFlow<Boolean?>(null)
    }
}
