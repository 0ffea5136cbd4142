// Stand-in for Google's User Messaging Platform (UMP, GDPR consent), which can't run here. There is
// no consent server: the consent update succeeds, no form is required, and ads can be requested.
// Answers arrive on the main thread after the caller returns, as the SDK's do.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}

/** Stand-in: the consent state of this device. */
class ConsentInformation internal constructor() {
    private var updated = false

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Handler(Looper.getMainLooper()).post {
            updated = true
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    /** No consent is required here, so ads can be requested once the consent info is updated. */
    fun canRequestAds(): Boolean = updated

    fun reset() {
        updated = false
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }
}

/** Stand-in: the consent form, which is never required here. */
object ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

/** Stand-in: an error of the consent flow. */
class FormError(val errorCode: Int, val message: String)

/** Stand-in: the parameters of a consent update. */
class ConsentRequestParameters private constructor(
    val isTagForUnderAgeOfConsent: Boolean,
    val consentDebugSettings: ConsentDebugSettings?
) {
    class Builder {
        private var underAge = false
        private var debugSettings: ConsentDebugSettings? = null

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder {
            this.underAge = underAge
            return this
        }

        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder {
            debugSettings = settings
            return this
        }

        fun build() = ConsentRequestParameters(underAge, debugSettings)
    }
}

/** Stand-in: debug settings of a consent update (debug geography, test devices). */
class ConsentDebugSettings private constructor(val debugGeography: Int, val testDeviceHashedIds: List<String>) {
    object DebugGeography {
        const val DEBUG_GEOGRAPHY_EEA = 1
    }

    class Builder(context: Context) {
        private var geography = 0
        private val ids = ArrayList<String>()

        fun setDebugGeography(geography: Int): Builder {
            this.geography = geography
            return this
        }

        fun addTestDeviceHashedId(id: String): Builder {
            ids.add(id)
            return this
        }

        fun build() = ConsentDebugSettings(geography, ids)
    }
}
