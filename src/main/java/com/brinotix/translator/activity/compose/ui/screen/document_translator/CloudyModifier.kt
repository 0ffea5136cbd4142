/*
 * Private composable modifier lambda that applies the cloudy library's blur, passing 24 as its
 * argument.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.skydoves.cloudy.cloudy

private val CloudyModifier: @Composable Modifier.() -> Modifier = {
    cloudy(24)
}
