package com.tordazo.supremo.supremo.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tordazo.supremo.supremo.api.Api
import com.tordazo.supremo.supremo.model.AdUnitModel
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.CatchStrategy
import com.tordazo.supremo.supremo.model.GmsList
import com.tordazo.supremo.supremo.model.InitState
import com.tordazo.supremo.supremo.model.Priority
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.banner.BannerAdUnitImp
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnitImp
import com.tordazo.supremo.supremo.units.native_ad.NativeAdCreator
import com.tordazo.supremo.supremo.units.open.OpenAdUnitImp
import com.tordazo.supremo.supremo.units.reward.RewardAdUnitImp
import com.tordazo.supremo.supremo.utils.LoggerConfig
import com.google.android.gms.ads.MobileAds

/**
 * Starts Supremo: registers the app's ad units, asks the ad config API (Supremo.setAppId's app) for
 * the units' current settings, and builds the ad units with the answer, or with the app's own
 * units when the API fails. The units and exclusions registered are kept for later builds (a show
 * made before Supremo started builds again without any). The initialize listener gets true when
 * the API answered, false when the app's own units are used.
 */
class SupremoBuilder(context: Context) {
    private val context: Context = context.applicationContext ?: context
    private var initializeListener: (Boolean) -> Unit = {}

    fun setAdUnit(type: AdUnitType, key: String, unitId: String) =
        setAdUnit(type, key, CatchStrategy.FULL, DEFAULT_PROBABILITY, unitId)

    fun setAdUnit(type: AdUnitType, key: String, catchStrategy: CatchStrategy, unitId: String) =
        setAdUnit(type, key, catchStrategy, DEFAULT_PROBABILITY, unitId)

    fun setAdUnit(type: AdUnitType, key: String, probability: Int, unitId: String) =
        setAdUnit(type, key, CatchStrategy.FULL, probability, unitId)

    /** Registers key's unit of type with one more ad network id; a key registered again adds the id. */
    fun setAdUnit(
        type: AdUnitType,
        key: String,
        catchStrategy: CatchStrategy,
        probability: Int,
        unitId: String
    ): SupremoBuilder {
        val old = localUnits.find { it.key == key && it.adUnitType == type }
        val ids = (old?.listGms?.listLocalId ?: emptyList()) + unitId
        val unit = AdUnitModel(
            adUnitType = type,
            listGms = GmsList.getList("", ids, type, key, Priority.MEDIUM),
            key = key,
            probability = probability,
            isActive = true,
            catchStrategy = catchStrategy,
            priority = Priority.MEDIUM,
            probabilityStartsWithAds = true
        )
        if (old != null) localUnits[localUnits.indexOf(old)] = unit else localUnits.add(unit)
        return this
    }

    /** Screens (activities or fragments) on which app-open ads are never shown. */
    fun excludeOpenAdsClass(vararg clazz: Class<*>): SupremoBuilder {
        excludedClasses.addAll(clazz)
        return this
    }

    fun setInitializeListener(listener: (Boolean) -> Unit): SupremoBuilder {
        initializeListener = listener
        return this
    }

    fun sendPaidEvents(send: Boolean): SupremoBuilder {
        SupremoData.sendPaidEvents = send
        return this
    }

    fun setLoggerConfig(loggerConfig: LoggerConfig): SupremoBuilder {
        SupremoData.loggerConfig = loggerConfig
        return this
    }

    /**
     * Starts Supremo once. While a start is running, the listener waits for it; once Supremo has
     * started, the listener is told at once.
     */
    fun build() {
        val listener = initializeListener
        if (Supremo.supremoIsInitialized) {
            listener(startedFromApi)
            return
        }
        pendingListeners.add(listener)
        if (Supremo.supremoInitializing) return
        Supremo.supremoInitializing = true
        Supremo.globalInitListener.postValue(InitState.IN_PROGRESS)
        MobileAds.initialize(context)

        val supremoData = SupremoData(Supremo.supremoAppId)
        supremoData.listAdUnit = ArrayList(localUnits)
        supremoData.excludeOpenAds.addAll(excludedClasses)
        var finished = false
        val finish = { data: SupremoData, fromApi: Boolean ->
            main.post {
                if (!finished) {
                    finished = true
                    start(data, fromApi)
                }
            }
        }
        Api(context, supremoData).getData(object : Api.CallBackApi {
            override fun onFailed(exception: String) {
                finish(supremoData, false)
            }

            override fun onResponse(supremoData: SupremoData) {
                finish(supremoData, true)
            }
        })
    }

    private fun start(supremoData: SupremoData, fromApi: Boolean) {
        SupremoImp(
            supremoData = supremoData,
            context = context,
            gdpr = GDPR(context),
            inter = InterstitialAdUnitImp(context, supremoData),
            native = NativeAdCreator(context, supremoData),
            banner = BannerAdUnitImp(context, supremoData),
            openAd = OpenAdUnitImp(context, supremoData),
            rewardAd = RewardAdUnitImp(context, supremoData)
        )
        Supremo.supremoInitializing = false
        startedFromApi = fromApi
        Supremo.supremoIsInitialized = true
        Supremo.globalInitListener.value = InitState.INITIALIZED
        val listeners = pendingListeners.toList()
        pendingListeners.clear()
        listeners.forEach { it(fromApi) }
    }

    private companion object {
        const val DEFAULT_PROBABILITY = 10

        val main = Handler(Looper.getMainLooper())
        val localUnits = ArrayList<AdUnitModel>()
        val excludedClasses = LinkedHashSet<Class<*>>()
        val pendingListeners = ArrayList<(Boolean) -> Unit>()
        var startedFromApi = false
    }
}
