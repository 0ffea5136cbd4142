/*
 * Renders the onboarding step where the user picks a light, dark or system-following app theme.
 * AppThemePage never holds the choice itself: it reads state.currentTheme to decide what is shown
 * as selected, and every tap becomes an AppThemeChanged event passed to onEvent, so the page only
 * changes once updated state comes back. Two ThemeOptionItem cards cover light and dark, while the
 * auto row and its switch move between SYSTEM and LIGHT. Panel and switch colors come from
 * LocalAppTheme, and text colors come from fixed color resources.
 */
package com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.pages.apptheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBox
import com.brinotix.translator.activity.compose.ui.common.RoundCheckBoxDefaults
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.onboarding.interactive.state.OnboardingInteractiveScreenState
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.utils.other.theme.Theme

@Composable
fun AppThemePage(
    state: OnboardingInteractiveScreenState,
    onEvent: (OnboardingInteractiveScreenEvent) -> Unit
) {
    // Read once per composition and shared by both panel backgrounds and all six switch colors, so
    // those surfaces restyle together when the provided theme changes.
    val theme = LocalAppTheme.current
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(height = 64.dp)
        // fillMaxWidth(0.7f) limits the prompt to 70% of the column width, and the column's
        // horizontal centering keeps it in the middle.
        Text(
            text = stringResource(R.string.select_theme_prompt),
            modifier = Modifier.fillMaxWidth(0.7f),
            color = colorResource(R.color.onboarding_interactive_primary_text),
            fontSize = 24.sp,
            fontFamily = geometriaFontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
        Spacer(height = 40.dp)
        // The background is applied before the padding, so it fills the whole rounded panel while
        // the items are inset. The two padding calls add up to 32dp top, 24dp bottom and 24dp on
        // each side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = theme.toolbarWhiteBackground,
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(top = 32.dp, bottom = 24.dp)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both items take weight(1f), so the row's width is split evenly between them.
            // Selection is a plain equality test, so while the theme is SYSTEM neither light nor
            // dark shows as checked.
            ThemeOptionItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.img_onboarding_theme_light,
                text = stringResource(R.string.light_mode),
                selected = state.currentTheme == Theme.LIGHT,
                onClick = { onEvent(OnboardingInteractiveScreenEvent.AppThemeChanged(Theme.LIGHT)) }
            )
            ThemeOptionItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                iconRes = R.drawable.img_onboarding_theme_dark,
                text = stringResource(R.string.dark_mode_1),
                selected = state.currentTheme == Theme.DARK,
                onClick = { onEvent(OnboardingInteractiveScreenEvent.AppThemeChanged(Theme.DARK)) }
            )
        }
        Spacer(height = 8.dp)
        // The whole 44dp row is tappable, not only the switch, and it toggles the same way the
        // switch does.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(
                    color = theme.toolbarWhiteBackground,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(horizontal = 16.dp)
                .clickableNoRipple(
                    onClick = {
                        if (state.currentTheme != Theme.SYSTEM) {
                            // Any non-system theme, whether LIGHT or DARK, becomes SYSTEM.
                            onEvent(
                                OnboardingInteractiveScreenEvent.AppThemeChanged(
                                    Theme.SYSTEM
                                )
                            )
                        } else {
                            // Leaving SYSTEM always lands on LIGHT rather than the theme picked
                            // earlier. For example, DARK, then a tap gives SYSTEM, and a second
                            // tap gives LIGHT.
                            onEvent(OnboardingInteractiveScreenEvent.AppThemeChanged(Theme.LIGHT))
                        }
                    }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.auto),
                style = TextStyle(
                    color = colorResource(R.color.onboarding_interactive_primary_text),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = geometriaFontFamily,
                )
            )

            // The switch sends the same two events as the row click, so either control gives the
            // same result. scale(0.7f) shrinks only the drawing and the switch keeps its full
            // layout size, so the 12dp offset shifts the drawn thumb and track toward the row's
            // end.
            Switch(
                checked = state.currentTheme == Theme.SYSTEM,
                onCheckedChange = { checked ->
                    if (checked) {
                        onEvent(OnboardingInteractiveScreenEvent.AppThemeChanged(Theme.SYSTEM))
                    } else {
                        onEvent(OnboardingInteractiveScreenEvent.AppThemeChanged(Theme.LIGHT))
                    }
                },
                modifier = Modifier
                    .scale(0.7f)
                    .offset(x = 12.dp),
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
}

/**
 * Stateless card that stacks an illustration, a round check mark and a two-line label, and
 * forwards taps on the check mark to onClick. Whether it is selected is decided entirely by the
 * caller.
 */
@Composable
private fun ThemeOptionItem(
    modifier: Modifier,
    iconRes: Int,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label text doubles as the image's content description. ContentScale.Fit keeps the
        // illustration's aspect ratio inside the fixed 64 by 136dp box, so both cards reserve the
        // same image area.
        Image(
            painter = painterResource(iconRes),
            contentDescription = text,
            modifier = Modifier.size(64.dp, 136.dp),
            contentScale = ContentScale.Fit
        )

        // Separates the illustration from the check mark.
        Spacer(height = 16.dp)

        // Tapping an option that is already selected sends its theme again instead of clearing
        // it, so a selection can't be removed from here.
        RoundCheckBox(
            checked = selected,
            onClick = { onClick() },
            drawableRes = R.drawable.ic_check_white,
            borderWidth = 2.5.dp,
            size = 12.dp,
            colors = RoundCheckBoxDefaults.interactiveOnboarding(),
        )

        // Separates the check mark from the label.
        Spacer(height = 8.dp)

        // Setting minLines and maxLines both to 2 gives every label exactly two lines of height.
        // This keeps the two cards the same height even when only one label wraps, and anything
        // longer is cut off with an ellipsis.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = TextStyle(
                color = colorResource(R.color.onboarding_interactive_theme_text),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily,
            )
        )
    }
}
