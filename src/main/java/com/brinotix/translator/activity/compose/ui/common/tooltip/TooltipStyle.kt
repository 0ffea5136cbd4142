/*
 * Bundles a tooltip's look: background shape and colour, arrow height, padding and text style.
 * @Immutable lets Compose treat it as stable and skip recomposition when an equal style is passed.
 */
package com.brinotix.translator.activity.compose.ui.common.tooltip

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class TooltipStyle(
    val backgroundShape: Shape = RoundedCornerShape(4.dp),
    val backgroundColor: Color = Color.Black.copy(alpha = .5f),
    val arrowHeight: Dp = 4.dp,
    val horizontalPadding: Dp = 16.dp,
    val verticalPadding: Dp = 8.dp,
    val textStyle: TextStyle = TextStyle.Default
) {
    companion object {
        /**
         * One shared instance built from every default value.
         */
        val default: TooltipStyle = TooltipStyle()
    }
}
