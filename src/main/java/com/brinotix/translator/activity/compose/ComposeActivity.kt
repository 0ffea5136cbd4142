/*
 * Draws a full-screen surface in the current theme's background color and places the app's NavHost
 * inside it.
 */
package com.brinotix.translator.activity.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brinotix.translator.activity.compose.ui.common.navigation.NavHost
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme

class ComposeActivity : BaseComponentActivity() {
  @Composable
  override fun OnCreate() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = LocalAppTheme.current.background
    ) {
      NavHost()
    }
  }
}
