/*
 * Immutable snapshot of what the camera translator screen shows; every field has a default, so the
 * no-argument constructor gives the starting state.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator.state

import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorState

data class CameraTranslatorScreenState(
    val languageSelectorState: LanguageSelectorState = LanguageSelectorState(),
    val isProcessing: Boolean = false,
    val showGuideOverlay: Boolean = false,
    val showLimited: Boolean = false,
    val showNoTextFound: Boolean = false,
    val isPhotoCaptured: Boolean = false,
    val translatedPhotoAbsolutePath: String? = null
)
