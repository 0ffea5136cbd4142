/*
 * Shows a dialog with the translated label and share and copy icons, but only while the given
 * ContextMenuState is visible. Taps on the icons and dismiss requests go back to the caller
 * through the three callbacks, so the caller owns the state and decides when the dialog closes.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ContextMenuState
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun ObjectTranslateContextDialog(
    uiState: ContextMenuState,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning before Dialog means nothing is composed while hidden, so the dialog appears or
    // disappears only when the caller changes isVisible.
    if (uiState.isVisible.not()) return

    // Dialog calls onDismiss on a back press or a tap outside, but it stays shown until the caller
    // updates the state.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // Padding comes after background, so the 24dp inset falls inside the rounded colored area
        // rather than around it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Scooter,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The weight is measured after both icons and the spacer, so the label takes only the
            // leftover width and long text wraps instead of pushing the icons out.
            Text(
                text = uiState.translatedLabel,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = TextStyle(
                    color = Color.White
                )
            )

            // Share comes first, so it sits to the left of copy, and each tap only forwards to its
            // callback.
            Icon(
                painter = painterResource(R.drawable.ic_share_1),
                contentDescription = null,
                modifier = Modifier.clickableNoRipple { onShare() },
                tint = Color.White
            )
            // This fixed 20dp gap keeps the two icon tap targets apart.
            Spacer(modifier = Modifier.width(20.dp))
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null,
                modifier = Modifier.clickableNoRipple { onCopy() },
                tint = Color.White
            )
        }
    }
}
