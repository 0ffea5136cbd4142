/*
 * Defines the navigation route for each screen as a closed set of objects, each holding its route
 * pattern. The Home and TranslateLanguages patterns contain placeholders, and their createRoute
 * helpers build the concrete route from enum names. The companion holds the argument keys that the
 * patterns use.
 */
package com.brinotix.translator.activity.compose.ui.common.navigation

import androidx.compose.runtime.Stable
import com.brinotix.translator.activity.compose.ui.screen.home.data.BottomNavigationRoutes
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.LanguagesScreenOpenedFrom

@Stable
sealed class ScreenDestination(
    val route: String,
) {
    /**
     * Main wrapper.
     */
    @Stable
    data object Main : ScreenDestination("main")

    /**
     * Home screen.
     */
    @Stable
    data object Home : ScreenDestination("home?entryRoute={entryRoute}") {
        /**
         * Fills the optional entryRoute query parameter with the enum constant's name, so an entry
         * named X gives "home?entryRoute=X", and renaming a constant changes the route string.
         */
        fun createRoute(entryRoute: BottomNavigationRoutes) = "home?entryRoute=${entryRoute.name}"
    }

    /**
     * Settings.
     */
    @Stable
    data object Settings : ScreenDestination("settings")

    /**
     * Translate languages.
     */
    @Stable
    data object TranslateLanguages :
        ScreenDestination("translateLanguages/{$ARG_CHANGE_LANGUAGE}/{$ARG_LANGUAGE_SCREEN_OPENED_FROM}") {
        /**
         * Produces two path segments in the same order as the pattern's placeholders, language
         * change first. The opened-from segment defaults to UNKNOWN, so callers can leave it out.
         */
        fun createRoute(
            changeLanguage: ChangeLanguage,
            openedFrom: LanguagesScreenOpenedFrom = LanguagesScreenOpenedFrom.UNKNOWN,
        ) = "translateLanguages/${changeLanguage.name}/${openedFrom.name}"
    }

    /**
     * Phrases.
     */
    @Stable
    data object Phrases : ScreenDestination("phrases")

    /**
     * Phrase categories.
     */
    @Stable
    data object PhraseCategories : ScreenDestination("phraseCategories")

    /**
     * Camera Translate.
     */
    @Stable
    data object CameraTranslate : ScreenDestination("cameraTranslate")

    /**
     * Document Translate.
     */
    @Stable
    data object DocumentTranslate : ScreenDestination("documentTranslate")

    /**
     * Contact Us.
     */
    @Stable
    data object ContactUs : ScreenDestination("contactUs")

    /**
     * Voice Translator.
     */
    @Stable
    data object VoiceTranslator : ScreenDestination("voiceTranslator")

    /**
     * Offline languages.
     */
    @Stable
    data object OfflineLanguages : ScreenDestination("offlineLanguages")

    companion object {
        const val ARG_ENTRY_ROUTE = "entryRoute"
        /**
         * Holds the home route up to its argument name, without the placeholder braces or value.
         */
        const val HOME_ENTRY_ROUTE = "home?$ARG_ENTRY_ROUTE"
        const val ARG_CHANGE_LANGUAGE = "changeLanguage"
        const val ARG_LANGUAGE_SCREEN_OPENED_FROM = "languagesScreenOpenedFrom"
        const val ARG_PHRASES_CATEGORY = "phrasesCategory"
        const val ARG_INPUT_TEXT = "inputText"
    }
}
