// Stand-in for Google Mobile Ads' AdMob mediation adapter: only its class is used, as the key of a
// request's network extras.
package com.google.ads.mediation.admob

class AdMobAdapter
