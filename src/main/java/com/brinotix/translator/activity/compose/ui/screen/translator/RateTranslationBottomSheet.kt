/*
 * Shows a modal bottom sheet that asks the user to rate a translation and logs analytics events
 * when it opens and when each rating is chosen. The sheet renders only while isOpen is true. A
 * like logs an event, notifies the caller through onLikeClick and then calls onDismiss. A dislike
 * only changes local state, so the same sheet swaps its rating row for a prompt whose button calls
 * onAIClick. ButtonWithIcon draws both thumb buttons in the theme's button colour, and closing the
 * sheet depends on the caller setting isOpen to false.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.AppTheme
import com.brinotix.translator.activity.compose.ui.theme.DoveGray
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.utils.firebase.sendFirebaseEvent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RateTranslateBottomSheet(
    isOpen: Boolean,
    onDismiss: () -> Unit,
    onLikeClick: () -> Unit,
    onAIClick: () -> Unit,
) {
    // Returning before remember takes the dislike state out of composition whenever the sheet is
    // closed, so each reopening starts again at the rating buttons.
    if (!isOpen) return
    // Only the dislike button sets this, and nothing resets it while the sheet stays open.
    var userDisliked by remember { mutableStateOf(false) }
    val theme = LocalAppTheme.current

    // Keying on Unit runs this once each time the sheet enters composition, so the switch to the
    // AI prompt after a dislike does not log a second open event.
    LaunchedEffect(Unit) {
        sendFirebaseEvent("tscreen_rate_open", null)
    }

    // Swiping the sheet down or tapping outside it only calls onDismiss; the sheet stays on screen
    // until the caller passes isOpen as false.
    ModalBottomSheet(
        onDismissRequest = { onDismiss() },
        shape = RoundedCornerShape(
            topStart = 28.dp,
            topEnd = 28.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        containerColor = theme.rateTranslationDialogBackgroundColor
    ) {
        // The two padding calls add up to 20dp at the top, 16dp at the bottom and 20dp on each
        // side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 16.dp)
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // After a dislike, the rating buttons are replaced by an offer to try the AI option
            if (userDisliked) {
                Text(
                    text = stringResource(R.string.lets_try_using),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.rateTranslationDialogTextColor,
                    fontSize = 16.sp,
                    fontFamily = geometriaFontFamily,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )

                Spacer(Modifier.height(20.dp))

                // The lambda is passed straight through, so this button sends no analytics event
                // and does not call onDismiss; closing the sheet afterwards is left to onAIClick.
                Button(
                    onClick = onAIClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.buttonColors(containerColor = Scooter),
                ) {
                    Text(stringResource(R.string.try_ai_rewriter))
                }
            } else {
                Text(
                    text = stringResource(R.string.rate_translation),
                    modifier = Modifier.fillMaxWidth(),
                    color = theme.rateTranslationDialogTextColor,
                    fontSize = 16.sp,
                    fontFamily = geometriaFontFamily,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )

                Spacer(Modifier.height(20.dp))

                Text(
                    text = stringResource(R.string.rating_help),
                    modifier = Modifier.fillMaxWidth(),
                    color = DoveGray,
                    fontSize = 12.sp,
                    fontFamily = geometriaFontFamily,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )

                Spacer(Modifier.height(20.dp))

                // Both buttons use weight(1f), so they share equally whatever row width the gap
                // between them leaves.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The order is: log the event, report the like, then ask for dismissal. The
                    // caller therefore records the like before it is told to close the sheet.
                    ButtonWithIcon(
                        modifier = Modifier.weight(1f),
                        theme = theme,
                        iconRes = R.drawable.ic_thumb_up_alt,
                        onClick = {
                            sendFirebaseEvent("tscreen_rate_like", null)
                            onLikeClick()
                            onDismiss()
                        }
                    )

                    Spacer(16.dp)

                    // This button does not notify the caller or dismiss the sheet. Setting
                    // userDisliked triggers a recomposition that shows the AI prompt branch
                    // instead of the rating row.
                    ButtonWithIcon(
                        modifier = Modifier.weight(1f),
                        theme = theme,
                        iconRes = R.drawable.ic_thumb_down_alt,
                        onClick = {
                            sendFirebaseEvent("tscreen_rate_dislike", null)
                            userDisliked = true
                        }
                    )
                }
            }
        }
    }
}

/**
 * The caller's modifier is applied first, so the Row weight sizes the box. The clickable,
 * background, 44dp height and fillMaxWidth then act within the width that weight grants. The icon
 * is centred and tinted Scooter regardless of theme.
 */
@Composable
private fun ButtonWithIcon(
    modifier: Modifier,
    theme: AppTheme,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(
                color = theme.rateTranslationDialogButtonBackground,
                shape = RoundedCornerShape(14.dp),
            )
            .height(44.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = Scooter,
        )
    }
}
