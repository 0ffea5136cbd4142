/*
 * Renders a 40dp-high button with a rounded Scooter background and white content, showing a 12dp
 * plus icon, a 10dp gap and the label "New translation". A click is handed straight to the
 * caller's onClick, and the composable itself keeps no state.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun NewTranslationButton(onClick : () -> Unit,modifier: Modifier = Modifier) {
    // The 16dp horizontal padding is chained onto the modifier passed to Button, so it acts as an
    // outer margin around the colored shape. The caller's modifier comes first, and the fixed
    // height and padding are applied after it.
    Button(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Scooter,
            contentColor = Color.White
        ),
        modifier = modifier
            .height(40.dp)
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(14.dp)
    ) {
        // Vertical centering keeps the small icon level with the text line inside the 40dp height.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The tint forces the drawable to white whatever its own colors are, and the 12dp size
            // keeps it smaller than the label.
            Icon(painter = painterResource(
                id = R.drawable.ic_plus),
                contentDescription = "New translation",
                tint = Color.White, modifier = Modifier.size(12.dp))
            Spacer(modifier = Modifier.width(10.dp))
            Text(text = "New translation")
        }
    }
}
