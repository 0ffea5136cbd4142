/*
 * Navigates to the phrase categories screen by its fixed route, passing no arguments.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.navigation.NavHostController

import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination

fun menuPhraseBook(navController: NavHostController) {
    navController.navigate(ScreenDestination.PhraseCategories.route)
}
