/*
 * Closed set of user actions on the object translation screen, so a when over them can be
 * exhaustive; menu, swap and back actions carry no data.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.state

import android.content.Context

sealed class ObjectTranslateScreenEvent {
    data object OpenContextMenu : ObjectTranslateScreenEvent()

    data object CloseContextMenu : ObjectTranslateScreenEvent()

    data object SwapLanguages : ObjectTranslateScreenEvent()

    /**
     * Carries an Android Context for a handler that needs one.
     */
    data class ChangeOutputLanguage(val context: Context) : ObjectTranslateScreenEvent()

    /**
     * The text to share travels inside the event, not read from screen state.
     */
    data class ShareTranslatedObjectText(val context: Context, val text: String) :
        ObjectTranslateScreenEvent()

    data class CopyTranslatedObjectText(val context: Context, val text: String) :
        ObjectTranslateScreenEvent()

    data object BackPressed : ObjectTranslateScreenEvent()
}
