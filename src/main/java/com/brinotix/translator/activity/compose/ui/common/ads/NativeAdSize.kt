/*
 * Pairs each ad layout resource with the height NativeAd expands to after setKey's callback. Big
 * and Small are the only two cases.
 */
package com.brinotix.translator.activity.compose.ui.common.ads

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brinotix.translator.R

sealed class NativeAdSize(
    val layout: Int,
    val height: Dp,
) {
    object Big : NativeAdSize(
        layout = R.layout.native_ad_style_2,
        height = 280.dp
    )

    object Small : NativeAdSize(
        layout = R.layout.native_ad_small,
        height = 160.dp
    )

}
