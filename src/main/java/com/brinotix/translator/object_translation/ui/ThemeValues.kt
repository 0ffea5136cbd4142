/*
 * Supplies the active ThemeColor to composables through a static composition local: InitTheme
 * chooses dark or light colors and provides them, and colors reads the nearest provided value.
 */
package com.brinotix.translator.object_translation.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

object ThemeValues {
    /**
     * Default when colors is read outside InitTheme.
     */
    private val LocalColors = staticCompositionLocalOf {
        lightColors
    }

    val colors: ThemeColor
        @Composable
        get() = LocalColors.current

    @Composable
    fun InitTheme(content: @Composable () -> Unit) {
        val darkThemeSystem = isSystemInDarkTheme()
        // remember keeps the first choice for this composition; copy gives it state separate from
        // the global palettes.
        val themeColor = remember {
            if (darkThemeSystem) {
                darkColors.copy()
            } else {
                lightColors.copy()
            }
        }
        CompositionLocalProvider(LocalColors provides themeColor) {
            content()
        }
    }
}
