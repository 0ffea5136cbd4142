/*
 * Three singleton events share one sealed parent, letting when-expressions cover them
 * exhaustively.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

sealed class ExpandDialogEvent {
    object ShowOriginalText : ExpandDialogEvent()
    object ShowTranslatedText : ExpandDialogEvent()
    object OnDismiss : ExpandDialogEvent()
}
