package com.tordazo.supremo.supremo.api.model

/**
 * The ad config API's answer for one app. Absent values stay null and ConverterApiModel applies
 * its defaults.
 */
data class ApiApp(
    val emergency: Boolean? = null,
    val active: Boolean? = null,
    val loadTime: Long? = null,
    val advertisements: List<ApiAdUnit> = emptyList()
)

/**
 * One ad unit of the API's answer: supremoAdId is the app's unit key, admobAdId the ad network id.
 */
data class ApiAdUnit(
    val supremoAdId: String? = null,
    val type: String? = null,
    val admobAdId: String = "",
    val probability: Int? = null,
    val active: Boolean? = null,
    val probabilityStartsWithAds: Boolean? = null
)
