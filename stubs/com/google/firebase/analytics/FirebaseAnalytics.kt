// Stand-in for Firebase Analytics (firebase-analytics): analytics is not rebuilt here, so events
// are accepted and recorded nowhere (nothing is sent remotely).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
    }

    companion object {
        internal val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
