// Stand-in for Adapty's AdaptyPaywallProduct (io.adapty:android-sdk, not served): a store product
// of a paywall, opaque to the app.
package com.adapty.models

class AdaptyPaywallProduct(val vendorProductId: String)
