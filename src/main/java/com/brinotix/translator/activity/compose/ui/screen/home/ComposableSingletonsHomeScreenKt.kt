package com.brinotix.translator.activity.compose.ui.screen.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.brinotix.translator.activity.compose.ui.screen.object_translate.ObjectTranslateScreen

// Navigation destination content for the objects screen
internal val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ObjectTranslateScreen()
}
