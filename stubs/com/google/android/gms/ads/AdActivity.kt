// Stand-in for Google Mobile Ads: the activity the SDK shows full-screen ads in. The stand-in ads
// never start it; the ad code only tests `is AdActivity`.
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
