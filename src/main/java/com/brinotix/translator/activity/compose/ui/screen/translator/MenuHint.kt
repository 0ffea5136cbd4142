/*
 * Draws a full-width rounded row with two stacked single-line texts and a trailing arrow icon.
 * Colors come from the LocalAppTheme composition local, so the row follows whichever theme is
 * provided above it. The caller's click lambda runs through the clickableNoRipple modifier
 * attached to the row.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

/**
 * onClick defaults to an empty lambda, so callers may omit it and taps on the row then do nothing.
 */
@Composable
fun MenuHint(title: String, value: String, onClick: () -> Unit = {}) {
    val colors = LocalAppTheme.current
    // Modifier order matters here: background comes before padding, so the 14dp rounded fill spans
    // the whole row. clickableNoRipple is chained after padding, so it applies only to the area
    // inside the 16dp/12dp inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colors.inputLanguageHintBackground,
                shape = RoundedCornerShape(
                    14.dp
                )
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickableNoRipple {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all width left after the icon is measured, so long text is
        // ellipsized instead of pushing the arrow off the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and value are each capped at one line with an ellipsis, so the row keeps the
            // same height whatever the text length.
            Text(
                text = title,
                color = colors.inputLanguageHintTitle,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(height = 4.dp)
            Text(
                text = value,
                color = colors.inputLanguageHintLanguage,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The arrow is decorative, so a null contentDescription keeps accessibility services from
        // announcing it.
        Icon(
            painter = painterResource(id = R.drawable.ic_premium_arrow),
            contentDescription = null,
            tint = colors.inputLanguageHintIcon
        )
    }
}
