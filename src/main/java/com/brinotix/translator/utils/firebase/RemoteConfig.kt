/*
 * Applies a one-hour minimum fetch interval to Firebase Remote Config, then fetches and activates
 * values as soon as an instance is constructed.
 */
package com.brinotix.translator.utils.firebase

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfig {

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
    /**
     * A fetch inside this window is served from the cached values instead of the backend.
     */
    private val configSettings = remoteConfigSettings {
        // Duration 1 hour
        minimumFetchIntervalInSeconds = 3_600 // 1 hour
    }

    /**
     * Because fetching starts here, every new instance sends its own settings update and fetch.
     */
    init {
        fetch()
    }

    private fun fetch() {
        remoteConfig.setConfigSettingsAsync(configSettings)
        fetchHalloweenMode()
    }

    private fun fetchHalloweenMode() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (it.isSuccessful) {
            }
        }
    }

    companion object
}
