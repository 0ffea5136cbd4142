/*
 * Draws a translate mode as a rounded, bordered row: the mode's icon, its one-line title and a
 * trailing arrow. Nothing is drawn for the Offline mode or for a mode whose toUi() returns null.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components.shared

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.text.AutoSizeText
import com.brinotix.translator.activity.compose.ui.screen.translator.data.toUi

@Composable
fun TranslateModeButton(
    translateMode: TranslateMode,
    modifier: Modifier = Modifier,
    weighted: Boolean = false,
    iconTint: Color,
    textStyle: TextStyle,
    borderColor: Color,
    arrowTint: Color,
) {
    // Returning early here means Offline takes up no layout space.
    if (translateMode == TranslateMode.Offline) return

    // A null mapping likewise draws nothing, so the icon and title resources below are never null.
    val ui = translateMode.toUi() ?: return
    // The border is applied before the padding, so it surrounds the padded content. Horizontal
    // padding is uneven: 10.dp at the start and 5.dp at the end.
    Row(
        modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(14.dp))
            .padding(vertical = 10.dp)
            .padding(start = 10.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The icon is decorative, so accessibility services skip it.
        Icon(
            painter = painterResource(ui.icon),
            contentDescription = null,
            tint = iconTint,
        )

        // When weighted is true, the title fills the row's leftover width and pushes the arrow to
        // the end. The font size is bounded from 8.sp up to textStyle's size.
        AutoSizeText(
            stringResource(ui.title),
            modifier = if (weighted) Modifier.weight(1f) else Modifier,
            minFontSize = 8.sp, maxFontSize = textStyle.fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
            )

        // The arrow takes its own tint, separate from the mode icon.
        Icon(
            painter = painterResource(R.drawable.ic_arrow),
            contentDescription = null,
            tint = arrowTint,
        )

    }
}
