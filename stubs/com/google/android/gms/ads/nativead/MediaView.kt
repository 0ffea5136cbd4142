// Stand-in for Google Mobile Ads: the native ad's media view. An ordinary FrameLayout so layouts
// and view bindings work; it shows no media.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
