/*
 * Wraps the foundation Spacer so callers can give the gap size directly as width and height
 * values.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Any dimension left at its 0.dp default gives the spacer no extent along that axis.
 */
@Composable
fun Spacer(width : Dp = 0.dp, height : Dp = 0.dp){
    // This call passes one Modifier, which does not match this function's Dp parameters, so it
    // resolves to the foundation Spacer and does not recurse.
    Spacer(
        Modifier.width(width)
            .height(height)
    )
}
