// Stand-in for com.test.iaus.InAppUpdates (a private in-app-update helper, not served): plain,
// the Play Store's update service is not here, so it checks nothing and shows nothing.
package com.test.iaus

import android.app.Activity

class InAppUpdates {

    fun init(activity: Activity) {
    }

    fun onResume() {
    }
}
