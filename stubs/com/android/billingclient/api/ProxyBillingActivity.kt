// Stand-in for Play Billing's ProxyBillingActivity (billing client, not taken here): the app only
// names its class (to keep open-app ads off it); it is plain and never started here.
package com.android.billingclient.api

import android.app.Activity

class ProxyBillingActivity : Activity()
