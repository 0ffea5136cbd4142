/*
 * Supplies the object translation screen's host-specific font and translateToResId string, and
 * shows a banner inside a given container.
 */
package com.brinotix.translator.object_translation.utils

import android.app.Activity
import android.widget.FrameLayout
import androidx.annotation.FontRes
import androidx.annotation.StringRes

interface ObjectTranslationUiResources {
    @get:FontRes val fontResId: Int
    @get:StringRes val translateToResId: Int
    fun showBanner(activity: Activity, adContainerView: FrameLayout)
}
