/*
 * Sealed set of events for the document translator screen. Each case carries only what handling it
 * needs: a NavController for navigation, a Context for sharing or downloading, or a possibly null
 * Bitmap for recognition.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator.state

import android.content.Context
import android.graphics.Bitmap
import androidx.navigation.NavController

sealed class DocumentTranslatorScreenEvent {
    data class ChangeInputLanguage(val navController: NavController) :
        DocumentTranslatorScreenEvent()
    data class ChangeOutputLanguage(val navController: NavController) :
        DocumentTranslatorScreenEvent()

    data class OnBackPressed(val navController: NavController) : DocumentTranslatorScreenEvent()
    /**
     * Data objects carry no payload, so one instance serves every dispatch.
     */
    data object SwapLanguages : DocumentTranslatorScreenEvent()
    data class Share(val context: Context) : DocumentTranslatorScreenEvent()
    data class Download(val context: Context) : DocumentTranslatorScreenEvent()
    data object ScreenOpened : DocumentTranslatorScreenEvent()
    /**
     * The bitmap is nullable, so whatever handles Recognize must cope with no image.
     */
    data class Recognize(val bitmap: Bitmap?) : DocumentTranslatorScreenEvent()

    data object OneMoreScan : DocumentTranslatorScreenEvent()

    data object CroppedImageIsNull : DocumentTranslatorScreenEvent()

    data object SwitchDocument : DocumentTranslatorScreenEvent()
}
