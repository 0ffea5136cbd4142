package com.brinotix.translator.activity.compose.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Round check box: a circle with a [borderWidth] border that shows the [drawableRes] tick, [size]
 * away from the edge, while [checked]. The tick keeps its place when unchecked (drawn transparent),
 * so the box has the same size in both states.
 */
@Composable
fun RoundCheckBox(
    checked: Boolean,
    onClick: () -> Unit,
    @DrawableRes drawableRes: Int,
    size: Dp,
    borderWidth: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RoundCheckBoxColors,
) {
    val background = colors.roundCheckBoxColors(checked, enabled).value
    val border = colors.roundCheckBoxBorderColor(checked).value
    val tick = colors.roundCheckBoxTickColor().value
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(background, CircleShape)
            .border(borderWidth, border, CircleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(size)
    ) {
        Icon(
            painter = painterResource(drawableRes),
            contentDescription = null,
            tint = tick,
            modifier = Modifier.alpha(if (checked) 1f else 0f)
        )
    }
}
