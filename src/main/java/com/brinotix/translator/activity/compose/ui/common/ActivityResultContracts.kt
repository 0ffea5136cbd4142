/*
 * Wraps activity-result contracts in launchers that are remembered during composition and turn raw
 * results into simple callbacks: a cropped image becomes a decoded Bitmap or null, a history
 * screen's intent extras become a HistoryResult or an error call, and the premium screen's result
 * is passed straight through. handleCropContractResult runs outside composition and takes
 * recognized text with its language code. It resolves that language through LanguagesRepository
 * inside the given coroutine scope. Only when the language is found does it count one free camera
 * use, set the input language and pass the text on for translation.
 */
package com.brinotix.translator.activity.compose.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.brinotix.translator.activity.premium.PaywallInput
import com.brinotix.translator.activity.premium.PaywallResult
import com.brinotix.translator.activity.premium.PremiumScreenContract
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.preferences.LocalPreferences
import com.brinotix.translator.utils.ext.showToast
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun rememberCropImageContract(
    onResult: (Bitmap?) -> Unit
): ManagedActivityResultLauncher<CropImageContractOptions, CropImageView.CropResult> {
    val context = LocalContext.current

    val imageCropLauncher =
        rememberLauncherForActivityResult(
            contract = CropImageContract()
        ) {
            // An unsuccessful crop (including a cancel) and a missing file path both report null.
            // Otherwise the file is decoded, and BitmapFactory.decodeFile itself returns null when
            // the file cannot be decoded.
            if (it.isSuccessful) {
                val uriFilePath = it.getUriFilePath(context)
                if (uriFilePath == null) onResult(null)
                else {
                    val bitmap = BitmapFactory.decodeFile(uriFilePath)
                    onResult(bitmap)
                }
            } else onResult(null)
        }

    return imageCropLauncher
}

@Composable
fun rememberHistoryContract(
    onResult: (HistoryResult) -> Unit,
    onError: () -> Unit,
): ManagedActivityResultLauncher<Intent, ActivityResult> {

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            // A result with no data Intent, or with absent extras, yields empty strings, so a
            // cancelled screen falls through to onError below. The two region values may stay
            // empty, because only the codes and texts are checked.
            val inputLanguageCode = it.data?.getStringExtra("EXTRA_INPUT_LANGUAGE_CODE") ?: ""
            val inputLanguageRegion = it.data?.getStringExtra("EXTRA_INPUT_LANGUAGE_REGION") ?: ""
            val inputText = it.data?.getStringExtra("EXTRA_INPUT_TEXT") ?: ""
            val outputLanguageCode = it.data?.getStringExtra("EXTRA_OUTPUT_LANGUAGE_CODE") ?: ""
            val outputLanguageRegion =
                it.data?.getStringExtra("EXTRA_OUTPUT_LANGUAGE_REGION") ?: ""
            val outputText = it.data?.getStringExtra("EXTRA_OUTPUT_TEXT") ?: ""

            if (inputLanguageCode.isEmpty()
                || inputText.isEmpty()
                || outputLanguageCode.isEmpty()
                || outputText.isEmpty()
            ) {
                onError.invoke()
            } else {

                val result = HistoryResult(
                    inputLanguageCode, inputLanguageRegion, inputText,
                    outputLanguageCode, outputLanguageRegion, outputText
                )
                onResult(result)
            }
        }

    return launcher
}

fun handleCropContractResult(
    context: Context,
    languagesRepository: LanguagesRepository,
    scope: CoroutineScope,
    text: String,
    langCode: String,
    onReadyToTranslate: (String) -> Unit
) {
    when {
        // Empty input is rejected at once, without launching a coroutine, and shows the same toast
        // as a failed lookup.
        text.isEmpty() || langCode.isEmpty() -> {
            sendFirebaseEvent("cam_result_error")
            context.showToast("Unknown language")
        }

        else -> {
            // The success event is logged before the lookup, so a code the repository does not
            // know logs both cam_result_success and cam_result_error.
            sendFirebaseEvent("cam_result_success")
            scope.launch {
                val foundLanguage = languagesRepository.getLanguage(langCode)
                if (foundLanguage == null) {
                    sendFirebaseEvent("cam_result_error")
                    context.showToast("Unknown language")
                } else {
                    val localPreferences = LocalPreferences(context)
                    // Read-modify-write on the stored counter, reached only after the language
                    // resolves, so failed recognitions are not counted.
                    localPreferences.freeCameraUsage = localPreferences.freeCameraUsage + 1
                    // The input language is set before onReadyToTranslate runs, so it is already
                    // in the repository when the text is handed on.
                    languagesRepository.setInputLanguage(foundLanguage)
                    onReadyToTranslate(text)
                }
            }
        }
    }
}

@Composable
internal fun rememberPremiumScreenContract(
    onResult: (PaywallResult) -> Unit,
): ManagedActivityResultLauncher<PaywallInput, PaywallResult> {

    val launcher =
        rememberLauncherForActivityResult(
            contract = PremiumScreenContract()
        ) {
            onResult(it)
        }

    return launcher
}
