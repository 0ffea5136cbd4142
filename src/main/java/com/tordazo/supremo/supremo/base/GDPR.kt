/*
 * Holds ad display until Google's User Messaging Platform consent flow finishes, and publishes
 * each step as a GDPRState through a StateFlow. showAd is the entry point: it runs the caller's
 * action at once when GDPR is off or consent is already available. Otherwise it calls show, which
 * requests consent info and then loads the form on the main thread, while a 10-second timeout runs
 * the action anyway. SupremoData.gdprInit records a finished session so later show calls skip the
 * UMP request.
 */
package com.tordazo.supremo.supremo.base

import android.app.Activity
import android.content.Context

import com.tordazo.supremo.supremo.model.GDPRState
import com.tordazo.supremo.supremo.model.SupremoData
import com.tordazo.supremo.supremo.utils.BaseUtils
import com.tordazo.supremo.supremo.utils.Logger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class GDPR(private val context: Context) {
    /**
     * Evaluated during construction because consentRequestParameters reads it; it is null unless
     * both the build and SupremoData are in debug mode, with the build flag deciding when
     * SupremoData reports null.
     */
    private val consentDebugSettings by lazy { checkTestSettings() }

    private lateinit var consentInformation: ConsentInformation
    private val consentRequestParameters = ConsentRequestParameters
        .Builder()
        .setTagForUnderAgeOfConsent(false)
        .setConsentDebugSettings(consentDebugSettings)
        .build()

    private var jobLoadForm: Job? = null

    private var jobShow: Job? = null

    private var timeOutAction = false

    private val timeOutJob = CoroutineScope(Dispatchers.IO)

    private fun checkTestSettings(): ConsentDebugSettings? {
        if (BaseUtils.isDebugMode()) {
            if (SupremoData.isDebugMode() ?: BaseUtils.isDebugMode()) {
                return getDebugSettings()
            }
        }
        return null
    }

    private fun getDebugSettings(): ConsentDebugSettings {
        return ConsentDebugSettings.Builder(context)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).apply {
                SupremoData.testDeviceId?.let { addTestDeviceHashedId(it) }
            }
            .build()
    }

    fun reset() {
        if (!BaseUtils.isDebugMode()) return
        // Works only in debug builds and only when the state's id is at least that of
        // GET_CONSENT_INFO_START; clearing gdprInit makes the next show call ask UMP again.
        if (currentState.id >= GDPRState.GET_CONSENT_INFO_START.id) {
            Logger.logGDPR("Reset")
            UserMessagingPlatform.getConsentInformation(context).reset()
            emitState(GDPRState.RESET)
            SupremoData.gdprInit = false
        }
    }

    /**
     * A StateFlow drops a value equal to the current one, so collectors see the current state on
     * subscribe and then only changes.
     */
    private val _gdprSateFlow = MutableStateFlow(GDPRState.GET_CONSENT_INFO_START)
    val gdprSateFlow: Flow<GDPRState> = _gdprSateFlow
    val currentState: GDPRState get() = _gdprSateFlow.value

    fun showAd(activity: Activity, actionShow: () -> Unit) {
        timeOutAction = false
        Logger.logGDPR(
            "Check gdpr before show ad ",
            "Enable ",
            SupremoData.enableGDPR.toString()
        )
        if (!SupremoData.enableGDPR) {
            actionShow.invoke()
            return
        }

        try {
            // The state checked and collected belongs to the singleton's gdpr, not necessarily
            // this object; a null instance throws here and the catch runs the action.
            val supremoImp = SupremoImp.instance!!
            if (supremoImp.gdpr.currentState.isAvailable()) {
                actionShow.invoke()
            } else {
                jobShow?.cancel()
                // If consent is not available within 10 seconds, timeOutAction blocks the pending
                // success callback in show, both jobs are cancelled and the ad action runs.
                startTimeOut {
                    timeOutAction = true
                    jobLoadForm?.cancel()
                    jobShow?.cancel()
                    actionShow.invoke()
                }
                jobShow = CoroutineScope(Dispatchers.Main)
                    .launch {
                        show(activity)
                        supremoImp.gdpr
                            .gdprSateFlow
                            .collect { state ->
                                if (state.isAvailable()) {
                                    stopTimeOut()
                                    actionShow.invoke()
                                    jobShow?.cancel()
                                }
                            }
                    }
            }
        } catch (e: Exception) {
            actionShow.invoke()
        }
    }

    private fun startTimeOut(actionTimeOut: () -> Unit): Job {
        return timeOutJob.launch {
            delay(10_000L)
            actionTimeOut.invoke()
        }
    }

    private fun stopTimeOut() {
        // Cancels every pending timeout launched in this scope, not only the latest one.
        timeOutJob.coroutineContext.cancelChildren()
    }

    suspend fun show(activity: Activity) {
        Logger.logGDPR(
            "Request Consent Info Update start ",
            "Enable ",
            SupremoData.enableGDPR.toString(),
            "consentDebugSettings $consentDebugSettings"
        )
        if (!SupremoData.enableGDPR) {
            return
        }
        // A session already marked by loadForm skips the request and reports CAN_REQUEST_AD at
        // once.
        if (SupremoData.gdprInit) {
            Logger.logGDPR("Session was Init")
            emitState(GDPRState.CAN_REQUEST_AD)
        } else {
            emitState(GDPRState.GET_CONSENT_INFO_START)
            consentInformation = UserMessagingPlatform.getConsentInformation(context)
            consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                {
                    // A success that arrives after the timeout already ran the action is ignored,
                    // so no form appears late.
                    if (timeOutAction) return@requestConsentInfoUpdate
                    Logger.logGDPR("Request Consent Info Update successfully")
                    emitState(GDPRState.GET_CONSENT_INFO_SUCCESSFULLY)
                    jobLoadForm = CoroutineScope(Dispatchers.Main)
                        .launch { loadForm(activity) }
                },
                { requestConsentErrors ->
                    Logger.logGDPRExceptionRequestConsent(requestConsentErrors)
                    emitState(GDPRState.GET_CONSENT_INFO_ERROR)
                    stopTimeOut()
                }
            )

        }
    }

    private fun emitState(gdprState: GDPRState) {
        _gdprSateFlow.value = gdprState
    }

    private suspend fun loadForm(activity: Activity) {
        // Once the form starts loading, the 10-second fallback is gone and the ad action waits for
        // an available state from the flow.
        stopTimeOut()
        Logger.logGDPR("Star load content dialog:")
        emitState(GDPRState.SHOW_CONTENT_START)
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity)
        { loadAndShowError ->
            if (loadAndShowError != null) {
                Logger.logGDPRExceptionShow(loadAndShowError)
                emitState(GDPRState.SHOW_CONTENT_ERROR)
            } else {
                Logger.logGDPR(
                    "Dialog show successfully",
                    "canRequestAds ${consentInformation.canRequestAds()}"
                )
                emitState(GDPRState.SHOW_CONTENT_SUCCESSFULLY)
                // consentInformation is already set because show assigns it before launching
                // loadForm; gdprInit is set only when UMP allows ad requests.
                if (consentInformation.canRequestAds()) {
                    SupremoData.gdprInit = true
                    emitState(GDPRState.CAN_REQUEST_AD)
                }
            }
        }
    }
}
