/*
 * Sends analytics events through one Firebase Analytics instance, obtained once when this file's
 * top-level properties are first initialized.
 */
package com.brinotix.translator.utils.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

/**
 * A null bundle logs the event with no parameters.
 */
fun sendFirebaseEvent(event: String, bundle: Bundle? = null) {
    firebaseAnalytics.logEvent(event, bundle)
}

private const val TAG = "FirebaseEvent"
