// Stand-in for Adapty's AdaptyPaywall (io.adapty:android-sdk, not served): a placement's paywall
// with its A/B variation and its remote-config JSON. No server here delivers one.
package com.adapty.models

class AdaptyPaywall(val placementId: String, val variationId: String, val remoteConfig: RemoteConfig?) {

    class RemoteConfig(val jsonString: String)
}
