/*
 * Picks the app's color theme from a stored setting and supplies it to the composed content
 * through a composition local. It also reapplies edge-to-edge system bar scrims to match. The
 * setting is collected as state, so a change recomposes this function. SYSTEM is resolved through
 * isDarkTheme at each recomposition.
 */
package com.brinotix.translator.activity.compose.ui.theme

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext

import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.other.theme.AppThemeProcessor
import com.brinotix.translator.utils.other.theme.Theme

import org.koin.compose.koinInject

/**
 * Readers outside any FreeTranslatorTheme provider get a default-constructed AppTheme.
 */
val LocalAppTheme: ProvidableCompositionLocal<AppTheme> = compositionLocalOf { AppTheme() }

@Composable
fun FreeTranslatorTheme(
    content: @Composable () -> Unit
) {
    val appThemeProcessor: AppThemeProcessor = koinInject()
    // Starting from the processor's current value lets the first frame use the saved setting
    // without waiting for the flow to emit.
    val currentTheme by appThemeProcessor.appThemeFlow
        .collectAsState(initial = appThemeProcessor.appTheme)

    val theme = when (currentTheme) {
        Theme.LIGHT -> Light
        Theme.DARK -> Dark
        Theme.SYSTEM -> if (appThemeProcessor.isDarkTheme()) {
            Dark
        } else {
            Light
        }
    }

    val ctx = LocalContext.current
    val activity = ctx.getActivity()

    CompositionLocalProvider(
        LocalAppTheme provides theme
    ) {
        content()
    }

    // Re-apply the system bar colors whenever the selected theme changes
    DisposableEffect(currentTheme) {
        // When the context has no activity, the bars are left untouched.
        if (activity != null) {
            // Both scrims are the theme's color, so the bar background follows the chosen theme
            // whether the system is in light or dark mode.
            activity.enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.auto(
                    lightScrim = theme.systemStatusBarColor.toArgb(),
                    darkScrim = theme.systemStatusBarColor.toArgb()
                ),
                navigationBarStyle = SystemBarStyle.auto(
                    lightScrim = theme.systemNavigationBarColor.toArgb(),
                    darkScrim = theme.systemNavigationBarColor.toArgb()
                )
            )
        }
        // Nothing was registered here, so there is nothing to undo.
        onDispose { }
    }
}
