/*
 * Sealed set of actions the camera translator screen can raise, so a handler can match every case
 * in one exhaustive when. Variants that need Android objects carry a Context or NavController
 * inside the event itself.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator.state

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController

sealed class CameraTranslatorScreenEvent {
    data class Error(
        val message: String,
    ) : CameraTranslatorScreenEvent()

    data object Idle : CameraTranslatorScreenEvent()

    data class SelectImage(
        val imageUri: Uri,
    ) : CameraTranslatorScreenEvent()

    data object SwapLanguages : CameraTranslatorScreenEvent()

    /**
     * Download, share, capture and limit-overlay clicks each bring their own Context, so whoever
     * handles these events needs no stored Context.
     */
    data class DownloadImage(
        val context: Context,
    ) : CameraTranslatorScreenEvent()

    data class ShareImage(
        val context: Context,
    ) : CameraTranslatorScreenEvent()

    data class ChangeInputLanguage(
        val navController: NavController,
    ) : CameraTranslatorScreenEvent()

    data class ChangeOutputLanguage(
        val navController: NavController,
    ) : CameraTranslatorScreenEvent()

    data object NewCapture : CameraTranslatorScreenEvent()

    data class CaptureImage(
        val context: Context,
    ) : CameraTranslatorScreenEvent()

    data class LimitOverlayClicked(
        val context: Context,
    ) : CameraTranslatorScreenEvent()
}
