// Stand-in for the Firebase KTX entry object (firebase-common-ktx): the receiver of the
// `Firebase.analytics` / `Firebase.remoteConfig` extensions. Holds nothing itself.
package com.google.firebase.ktx

object Firebase
