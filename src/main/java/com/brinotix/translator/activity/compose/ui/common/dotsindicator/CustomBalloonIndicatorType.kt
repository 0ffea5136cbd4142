/*
 * Draws one dot per page in a row, each centred in a slot sized for the fully grown dot, so the
 * row keeps its width while dots grow. For each dot, a nearness between 0 and 1, taken from the
 * pager's current offset, drives both its size and its colour blend.
 */
package com.brinotix.translator.activity.compose.ui.common.dotsindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.Dp
import com.tbuonomo.viewpagerdotsindicator.compose.model.DotGraphic
import com.tbuonomo.viewpagerdotsindicator.compose.type.IndicatorType
import kotlin.math.abs

/**
 * Balloon dots: the dot under the current page grows by [zoomFactor] and takes [selectedColor];
 * its neighbours blend back to [dotGraphic] as the pager scrolls away.
 */
class CustomBalloonIndicatorType(
    private val dotGraphic: DotGraphic = DotGraphic(),
    private val selectedColor: Color,
    private val zoomFactor: Float = 1.5f,
) : IndicatorType() {

    @Composable
    override fun IndicatorTypeComposable(
        globalOffsetProvider: () -> Float,
        modifier: Modifier,
        dotCount: Int,
        dotSpacing: Dp,
        onDotClicked: ((Int) -> Unit)?,
    ) {
        // With a 10 dp dot and the default factor of 1.5, every slot is 15 dp.
        val biggest = dotGraphic.size * zoomFactor
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(dotSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // At offset 1.3, dot 1 gets nearness 0.7 and dot 2 gets 0.3, while dot 0 and every dot
            // further away clamp to 0.
            repeat(dotCount) { index ->
                // 1 on the current page's dot, 0 from one dot away.
                val nearness = (1f - abs(globalOffsetProvider() - index)).coerceIn(0f, 1f)
                // The whole slot takes the click, not just the drawn dot; without onDotClicked no
                // click handling is added.
                Box(
                    modifier = Modifier
                        .size(biggest)
                        .then(if (onDotClicked != null) Modifier.clickable { onDotClicked(index) } else Modifier),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only a graphic with a border width gets a border, drawn after the clip and
                    // the fill.
                    val border = dotGraphic.borderWidth?.let { Modifier.border(it, dotGraphic.borderColor, dotGraphic.shape) }
                    // At nearness 0.7 with zoom 1.5, the dot is 1.35 times its base size.
                    Box(
                        Modifier
                            .size(dotGraphic.size * (1f + (zoomFactor - 1f) * nearness))
                            .clip(dotGraphic.shape)
                            .background(lerp(dotGraphic.color, selectedColor, nearness))
                            .then(border ?: Modifier)
                    )
                }
            }
        }
    }
}
