package com.tordazo.supremo.supremo.model

/**
 * One Supremo ad unit: its key, format, ad network ids and show rules.
 * probability is read by Probability (below 11: n of 10, 11..19: every (n%10+1)th, 20..29: percent).
 * startActionWithAds comes from the API's probabilityStartsWithAds.
 */
data class AdUnitModel(
    val adUnitType: AdUnitType?,
    val listGms: GmsList,
    val key: String,
    val probability: Int,
    val isActive: Boolean,
    val catchStrategy: CatchStrategy,
    val priority: Priority,
    val probabilityStartsWithAds: Boolean
) {
    val startActionWithAds: Boolean get() = probabilityStartsWithAds

    /** Shown only while the unit is active. */
    val isEnable: Boolean get() = isActive

    /** The name the show counters are kept under. */
    val key_name: String get() = key

    val forShow: AdGms? get() = listGms.forShow
}
