/*
 * Defines the rows of a basic-versus-premium comparison, each made of a label string resource and
 * a flag that marks it as premium-only. The flag picks the icon in the basic column, while the
 * premium column always shows the success icon. The companion list fixes the row order, with
 * Header first.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding_paywall

import androidx.annotation.DrawableRes
import com.brinotix.translator.R

sealed class PremiumFeatures(val name: Int, val isPremium: Boolean = false) {
  /**
   * Header passes 0 as its label and keeps isPremium false, so its basic icon is ic_success.
   */
  object Header : PremiumFeatures(0)

  object VoiceAndTextTranslation : PremiumFeatures(R.string.voice_text_translation)
  object OneHundredPlusLanguages : PremiumFeatures(R.string._100_languages)
  object OfflineTranslation : PremiumFeatures(R.string.offline_transl, true)
  object FastCameraTranslation : PremiumFeatures(R.string.fast_camera_translation, true)
  object ArTranslator : PremiumFeatures(R.string.ar_translator, true)
  object NoAds : PremiumFeatures(R.string.no_ads_prem_text, true)

  val basicFeatureIcon
    /**
     * For example, OfflineTranslation (isPremium true) gets ic_closed, while
     * VoiceAndTextTranslation gets ic_success.
     */
    @DrawableRes get() = if (isPremium) R.drawable.ic_closed else R.drawable.ic_success
  val premiumFeatureIcon @DrawableRes get() = R.drawable.ic_success

  companion object {
    /**
     * Builds a new list on every read.
     */
    val features
      get() = listOf(
        Header,
        VoiceAndTextTranslation,
        OneHundredPlusLanguages,
        OfflineTranslation,
        FastCameraTranslation,
        ArTranslator,
        NoAds
      )
  }
}
