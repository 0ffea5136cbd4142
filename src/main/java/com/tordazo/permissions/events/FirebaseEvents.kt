/*
 * Logs analytics events to one shared Firebase Analytics instance; null event names are silently
 * dropped, and the String extension logs its receiver with no parameters.
 */
package com.tordazo.permissions.events

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

private const val TAG = "FirebaseEvent"

private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

fun sendFirebaseEvent(event: String?, bundle: Bundle? = null) {
    event ?: return
    firebaseAnalytics.logEvent(event, bundle)
}

fun String?.sendFirebaseEvent() = sendFirebaseEvent(this)
