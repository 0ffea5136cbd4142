package com.tordazo.supremo.supremo.model

import com.tordazo.supremo.supremo.units.open.OpenAdLifecycleAction
import com.tordazo.supremo.supremo.utils.LoggerConfig

/**
 * Configuration of one Supremo start: the app id, the ad units (the app's own, replaced by the ad
 * config API's answer when it comes) and the open-ad exclusions. Settings shared by the whole
 * module live in the companion.
 */
class SupremoData(val supremoAppId: String) {
    /** Timeout of each ad config API call, in milliseconds. */
    var timeOutApi: Long = 5_000L

    var listAdUnit: ArrayList<AdUnitModel> = ArrayList()

    val excludeOpenAds: MutableList<Class<*>?> = ArrayList()
    val excludeOpenAdsName: MutableList<String?> = ArrayList()

    val listInter: List<AdUnitModel> get() = getAdUnitList(AdUnitType.INTERSTITIAL)

    val interAdsModel: List<AdGms> get() = listInter.flatMap { it.listGms.list }

    /** The first app-open unit. */
    val openAd: AdUnitModel? get() = getAdUnitList(AdUnitType.OPEN).firstOrNull()

    fun getAdUnitList(type: AdUnitType): List<AdUnitModel> = listAdUnit.filter { it.adUnitType == type }

    fun getUnitByKey(key: String, type: AdUnitType): AdUnitModel? =
        listAdUnit.firstOrNull { it.key == key && it.adUnitType == type }

    /** The show counters of units that are switched off, which no longer need keeping. */
    fun getAllPrefKeyNeedRemove(): List<String> =
        listAdUnit.filter { !it.isActive }.flatMap { listOf("DEFAULT${it.key}", "PERIODICITY${it.key}") }

    /** Drops every loaded ad, so the next loads start afresh. */
    fun clearAllLoadedUnits() {
        listAdUnit.forEach { unit -> unit.listGms.list.forEach { it.clear() } }
    }

    companion object {
        /** How long a show waits for an ad that is still loading, in milliseconds. */
        var loadTime: Long = 5_000L
        var emergency: Boolean = false
        var active: Boolean = true

        private var premApp: Boolean = false

        /** No ads at all while the app is premium, in emergency, or switched off by the API. */
        val adAvailableBlocked: Boolean get() = premApp || emergency || !active

        fun setPremApp(isPrem: Boolean) {
            premApp = isPrem
        }

        var sendPaidEvents: Boolean = false
        var enableGDPR: Boolean = true

        /** Set once consent allowed ad requests in this session. */
        var gdprInit: Boolean = false

        /** Debug settings for consent; null follows the build's debuggable flag. */
        var debugMode: Boolean? = null
        fun isDebugMode(): Boolean? = debugMode

        var testDeviceId: String? = null
        var loggerConfig: LoggerConfig = LoggerConfig()
        var openAdLifecycleAction: OpenAdLifecycleAction = OpenAdLifecycleAction.ON_START
    }
}
