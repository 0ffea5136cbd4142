/*
 * Draws a row that switches the translation mode between Offline and Classic. It takes the current
 * mode from uiState and sends each change as a ChangeTranslateMode event through onEvent. It never
 * changes the mode itself, so the switch only moves when the caller sends back an updated uiState.
 * A tap on the row and a flip of the switch both send the same kind of event, but each works out
 * the target mode in its own way. Colours come from LocalAppTheme, except for the icon tint.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.translator.state.TranslatorScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun OfflineTranslateButton(
    modifier: Modifier = Modifier,
    uiState: TranslatorScreenState,
    onEvent: (TranslatorScreenEvent) -> Unit
) {
    // The theme comes from the composition local, so the colours follow whatever theme an
    // enclosing provider supplies.
    val theme = LocalAppTheme.current
    // Only Offline counts as on, so Classic or any other mode shows the switch as off.
    val isOfflineTranslateModeSwitchedOn = uiState.translateMode == TranslateMode.Offline
    Row(
        modifier = modifier
            .clickableNoRipple {
                // A tap on the row flips the mode shown now. Offline becomes Classic, and any
                // other mode becomes Offline.
                val mode = if (isOfflineTranslateModeSwitchedOn) TranslateMode.Classic
                else TranslateMode.Offline
                onEvent(TranslatorScreenEvent.ChangeTranslateMode(mode))
            }
            .background(
                color = theme.toolbarWhiteBackground,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_offline_translate_menu
            ),
            contentDescription = null,
            tint = Scooter
        )
        // weight(1f) gives the text all the width left over, which pushes the switch to the end of
        // the row. spacedBy(8.dp) puts an 8.dp gap between each of the three children.
        Text(
            text = stringResource(id = R.string.offline_translate),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = theme.translatorOfflineButtonText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            ),
        )
        // The switch maps the new checked value it receives to a mode, so true sends Offline and
        // false sends Classic. scale(0.7f) only shrinks how the switch is drawn, not the space it
        // takes in the row. offset moves the drawing 8.dp to the right without changing the
        // layout.
        Switch(
            checked = isOfflineTranslateModeSwitchedOn,
            onCheckedChange = {
                val mode = if (it) TranslateMode.Offline else TranslateMode.Classic
                onEvent(TranslatorScreenEvent.ChangeTranslateMode(mode))
            },
            modifier = Modifier
                .scale(0.7f)
                .offset(x = 8.dp),
            thumbContent = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = theme.switchThumbChecked,
                checkedTrackColor = theme.switchTrackChecked,
                checkedBorderColor = theme.switchTrackStrokeChecked,
                uncheckedThumbColor = theme.switchThumbUnchecked,
                uncheckedTrackColor = theme.switchTrackUnchecked,
                uncheckedBorderColor = theme.switchTrackStrokeUnchecked,
            )
        )
    }
}
