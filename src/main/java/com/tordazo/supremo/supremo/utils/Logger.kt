/*
 * Turns the library's diagnostics into single comma-joined lines: ad availability checks, load and
 * show actions, and GDPR consent steps. Each line is printed to Logcat under one tag when default
 * logs are enabled, and lines tied to an ad unit type are also handed to a Reporter regardless of
 * that flag. Firebase events go to Analytics only when SupremoData allows paid events, and a
 * readable dump of them is printed when Firebase logs are enabled. The string constants are the
 * labels callers pass as the first field of each line.
 */
package com.tordazo.supremo.supremo.utils

import android.os.Bundle
import android.util.Log

import com.tordazo.supremo.supremo.base.Reporter
import com.tordazo.supremo.supremo.model.AdUnitType
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.units.inter.InterstitialAdUnit
import com.tordazo.supremo.supremo.units.open.OpenAdUnit
import com.tordazo.supremo.supremo.units.reward.RewardAdUnit
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.FormError
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

internal object Logger {
    /**
     * The Reporter is only built on the first log that carries an ad unit type.
     */
    private val reporter by lazy { Reporter() }
    /**
     * Fetched when Logger is first touched by any of its methods, not only the Firebase ones, so
     * Firebase must already be set up by then.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    private const val BASE_TAG = "SUPREMO_LOGGER"
    const val ACTION_CALL_SHOW = "Action: call show"
    const val ACTION_LOADED_NOT_FOUND = "Action: loaded not found"
    const val ACTION_LOADED = "Global Action: loaded"
    const val ACTION_FAILED_LOADED = "Global Action: failed to load"
    const val ACTION_START_LOAD = "Global Action: start load"
    const val ACTION_SHOW = "Global Action: show"
    const val ACTION_TIME_OUT = "Action timeOut"
    const val API = "Api:"
    const val AVAILABLE = "Available: "
    const val GDPR_BASE = "GDPR ACTION "
    const val AVAILABLE_RESULT = "Available: result"
    const val AVAILABLE_ENABLE = "Available: Unit enable"
    const val AVAILABLE_PROBABILITY = "Available probability: "
    const val AVAILABLE_KEY_NOT_FOUND = "Available: Key Not Found"
    const val AVAILABLE_BLOCKED = "Available: blocked (prem, emergency, not active)"

    const val GDPR_ACTION_INIT = "Session was Init"
    const val GDPR_ACTION_RESET = "Reset"
    const val GDPR_ACTION_ENABLE = "Enable "
    const val GDPR_ACTION_CALL_SHOW = "Request Consent Info Update start "
    const val GDPR_ACTION_STAR_LOAD_CONTENT = "Star load content dialog:"
    const val GDPR_ACTION_SHOW = "Dialog show successfully"
    const val GDPR_ACTION_SHOW_EXCEPTION = "Dialog show exception:"
    const val GDPR_ACTION_CHECK_BEFORE_AD = "Check gdpr before show ad "
    const val GDPR_ACTION_GET_CONSENT_INFO = "Request Consent Info Update successfully"
    const val GDPR_ACTION_GET_CONSENT_INFO_ERROR = "Request Consent Info Update error"
    const val GDPR_ACTION_STATE_BEFORE_AD = "State gdpr before show ad "
    const val FIREBASE_AD_IMPRESSION_CUSTOM = "ad_impression"

    internal fun logFirebaseEvent(eventName: String, bundle: Bundle? = null) {
        // This flag gates both the Analytics event and the printed dump; printing also needs
        // isFirebaseLogsEnabled.
        if (!SupremoData.sendPaidEvents) return
        firebaseAnalytics.logEvent(eventName, bundle)
        val stringBuilder = StringBuilder()
        stringBuilder.append("\n")
            .append("Supremo firebase log event: $eventName")
            .append("\n")
        bundle?.let { nonNullBundle ->
            for (key in nonNullBundle.keySet()) {
                // A bundle holding "value" = 1.5 adds the line "Param: value, value: 1.5"; each
                // value is shown through its toString.
                stringBuilder.append("Param: $key, value: ${nonNullBundle.get(key)}")
                    .append("\n")
            }
            stringBuilder.append("\n")
        }
        printFirebaseLog(stringBuilder.toString())
    }

    fun logRewardAvailable(key: String, probability: Int, isNeedShowProb: Boolean, internet: Boolean, result: Boolean, adUnitType: AdUnitType) {
        // Records which full-screen units are showing at the moment of logging, alongside the
        // internet state, to explain a negative result.
        send(AVAILABLE,  adUnitType, key, "inter is showing ${InterstitialAdUnit.isShowing()}", "internet $internet", "reward is showing ${RewardAdUnit.isShowing()}", "open ads is showing ${OpenAdUnit.isShowing()}")
        // Probability and the flag share one field, separated by a space, for example "50 true".
        send(AVAILABLE_PROBABILITY, adUnitType, key, "$probability ${isNeedShowProb}")
        send(AVAILABLE_RESULT, adUnitType, result.toString())
    }

    /**
     * The result is written twice: once inside the detail line and once as its own
     * AVAILABLE_RESULT line.
     */
    fun logOpenAvailable(checkInter: Boolean, checkReward: Boolean, checkExclude: Boolean, checkSkipCounter: Boolean, lockOpen: Boolean, result: Boolean) {
        send(
            AVAILABLE,
            AdUnitType.OPEN,
            "checkInter $checkInter",
            "checkReward $checkReward",
            "checkExclude $checkExclude",
            "checkSkipCounter $checkSkipCounter",
            "lock $lockOpen",
            "result $result"
        )
        send(AVAILABLE_RESULT, adUnitType = AdUnitType.OPEN, result.toString())
    }

    fun logInterAvailable(key: String, probability: Int, isNeedShowProb: Boolean, internet: Boolean, result: Boolean) {
        send(AVAILABLE, AdUnitType.INTERSTITIAL,  key, "inter is showing ${InterstitialAdUnit.isShowing()}", "internet $internet", "reward is showing ${RewardAdUnit.isShowing()}", "open ads is showing ${OpenAdUnit.isShowing()}")
        send(AVAILABLE_PROBABILITY, AdUnitType.INTERSTITIAL, key, "$probability $isNeedShowProb")
        send(AVAILABLE_RESULT, AdUnitType.INTERSTITIAL, result.toString())
    }

    /**
     * For a null type the second field is empty and the Reporter is skipped. Example:
     * send(ACTION_LOADED, INTERSTITIAL, "home", "id") builds "Global Action: loaded, INTERSTITIAL,
     * home, id".
     */
    private fun send(logName: String, adUnitType: AdUnitType?, vararg logs: String) {
        val log = buildLogText(logName, adUnitType?.name ?: "", *logs)
        // Saving to the Reporter does not depend on the logger config; that config only controls
        // the Logcat output.
        adUnitType?.let { reporter.saveLog(log, it) }
        printLog(log)
    }

    /**
     * GDPR lines never reach the Reporter. For example, logGDPR(GDPR_ACTION_RESET) prints "GDPR
     * ACTION , Reset", because the action becomes its own field after the base label.
     */
    fun logGDPR(action: String, vararg logs: String) {
        printLog(buildLogText(GDPR_BASE, action, *logs))
    }

    fun logGDPRExceptionRequestConsent(action: FormError) {
        printLog(buildLogText(GDPR_BASE, GDPR_ACTION_GET_CONSENT_INFO_ERROR, "code ${action.errorCode}", "message: ${action.message}"))
    }

    fun logGDPRExceptionShow(action: FormError) {
        printLog(buildLogText(GDPR_BASE, GDPR_ACTION_SHOW_EXCEPTION, "code ${action.errorCode}", "message: ${action.message}"))
    }

    fun log(action: String, unit: AdUnitType) {
        send(action, unit)
    }

    fun log(action: String, unit: AdUnitType, vararg logs: String) {
        send(action, unit, *logs)
    }

    /**
     * Without a unit the line reads like "Api:, , x", because an empty type field is still joined
     * in.
     */
    fun log(action: String, vararg logs: String) {
        send(action, null, *logs)
    }

    fun log(action: String, unit: AdUnitType, key: String, adId: String) {
        send(action, unit, key, adId)
    }

    fun log(action: String, unit: AdUnitType, key: String, adId: String, error: LoadAdError) {
        // The LoadAdError code and its responseInfo are added as text; a null responseInfo shows
        // as "null".
        send(action, unit, key, adId, "${error.code}", "${error.responseInfo}")
    }

    fun printLog(content: String) {
        if (!SupremoData.loggerConfig.isDefaultLogsEnabled) return
        Log.d(BASE_TAG, content)
    }

    private fun printFirebaseLog(content: String) {
        if (!SupremoData.loggerConfig.isFirebaseLogsEnabled) return
        Log.d(BASE_TAG, content)
    }

    private fun buildLogText(logName: String? = null, vararg logs: String): String {
        // If logName is null, the first log becomes the head and is still repeated by the loop;
        // with no logs either, the head is the text "null". Every caller in this file passes a
        // logName.
        var result = logName ?: logs.getOrNull(0).toString()
        logs.forEach {
            result += ", $it"
        }
        return result
    }
}
