// Stand-in for Firebase Remote Config (firebase-config, not served): there is no remote server,
// so settings are kept and a fetch activates nothing; the app keeps its own default values.
// Tasks are real gms Tasks (play-services-tasks).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {

    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Succeeds with false: no fetched values were activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        internal val instance = FirebaseRemoteConfig()
    }
}
