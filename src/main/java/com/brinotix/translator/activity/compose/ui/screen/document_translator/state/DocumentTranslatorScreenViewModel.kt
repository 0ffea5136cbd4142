/*
 * Holds the document translator screen's UI state and turns screen events and recognizer output
 * into updates of one state flow. At creation it sets the input language to auto. It then starts
 * collectors for the recognizer's result flow, the language selector's state and the input and
 * output language flows. Opening the screen loads the cached document image and sends it to the
 * recognizer. Results come back only through the recognizer's result flow, and any later language
 * change re-runs recognition on the stored original image. Share and download both use the state's
 * imageBySwitchState, and navigation and sharing switch to the main dispatcher.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator.state

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorUseCase
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.document.DocumentRecognizer
import com.brinotix.translator.document.DocumentRecognizerError
import com.brinotix.translator.document.DocumentRecognizerResult
import com.brinotix.translator.domain.document.GetDocumentImageFromCacheUseCase
import com.brinotix.translator.domain.document.ShareDocumentUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.languages.model.Language
import com.brinotix.translator.utils.StorageHelper
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update

class DocumentTranslatorScreenViewModel(
    private val languagesRepository: LanguagesRepository,
    private val documentRecognizer: DocumentRecognizer,
    private val shareDocumentUseCase: ShareDocumentUseCase,
    private val getDocumentImageFromCacheUseCase: GetDocumentImageFromCacheUseCase,
    private val storageHelper: StorageHelper
) : ViewModel() {

    /**
     * This is the single source of truth for the screen, written only through update. Several
     * collectors and event coroutines run at once on the IO dispatcher, and update applies each
     * change atomically so they do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(DocumentTranslatorScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * Built with viewModelScope, so its work ends when the ViewModel is cleared. Its state reaches
     * the UI only through the collector below.
     */
    private val languageSelectorUseCase = LanguageSelectorUseCase(languagesRepository, viewModelScope)

    init {
        // setInputLanguage runs before the child collectors are launched. The drop(1) in the
        // language collectors therefore applies to the value present when they subscribe.
        viewModelScope.launch(Dispatchers.IO) {
            languagesRepository.setInputLanguage(Language.auto)

            launch(Dispatchers.IO) {
                // Each emission is mapped to an optional snackbar message and an analytics event,
                // then written into the state in one update.
                documentRecognizer.recognizerResultState.collect { recognizerResultState ->
                    val snackbarResId = when (recognizerResultState) {
                        is DocumentRecognizerResult.Loading -> {
                            // A plain Loading yields null, which clears any snackbar left from an
                            // earlier result. Only waiting for the module download shows a
                            // message.
                            if (recognizerResultState.isAwaitingDownloadModule) {
                                sendFirebaseEvent("DocTranslator_MLKIT_download_await")
                                R.string.loading_resources
                            } else {
                                null
                            }
                        }

                        is DocumentRecognizerResult.Success -> {
                            sendFirebaseEvent("DocTranslator_MLKIT_recognized")
                            null
                        }

                        is DocumentRecognizerResult.Error -> {
                            // Only NoTextForRecognize gets its own message; every other error gets
                            // the generic recognition error text.
                            when (recognizerResultState.error) {
                                DocumentRecognizerError.NoTextForRecognize -> {
                                    sendFirebaseEvent("DocTranslator_MLKIT_noText")
                                    R.string.no_text_on_image
                                }
                                else -> {
                                    sendFirebaseEvent("DocTranslator_MLKIT_fail")
                                    R.string.document_recognize_language_error
                                }
                            }
                        }
                    }

                    // isTranslatedDocument becomes true on each Success, so a new result is always
                    // shown translated. Loading and Error clear bitmapForRecognize. snackbarResId
                    // is overwritten on every emission, so a Success after an Error removes the
                    // error message.
                    _uiState.update {
                        it.copy(
                            recognizerResultState = recognizerResultState,
                            isTranslatedDocument = recognizerResultState is DocumentRecognizerResult.Success,
                            bitmapForRecognize = if (recognizerResultState is DocumentRecognizerResult.Success) {
                                recognizerResultState.bitmap
                            } else {
                                null
                            },
                            snackbarResId = snackbarResId
                        )
                    }
                }
            }

            launch(Dispatchers.IO) {
                languageSelectorUseCase.state.collect { newState ->
                    _uiState.update { it.copy(languageSelectorState = newState) }
                }
            }

            // Recognize again on language changes, skipping the current value
            launch(Dispatchers.IO) {
                // drop(1) skips the value current at subscription, so only later changes trigger a
                // new recognition.
                languagesRepository.inputLanguageFlow.drop(1).collect {
                    sendFirebaseEvent("DocTranslator_lang_translate")
                    onRecognize(uiState.value.originalImage)
                }
            }

            launch(Dispatchers.IO) {
                // Like the input collector, this reads originalImage at the moment of the change.
                // If no image has been loaded yet, a null bitmap is passed to onRecognize.
                languagesRepository.outputLanguageFlow.drop(1).collect {
                    sendFirebaseEvent("DocTranslator_lang_translate")
                    onRecognize(uiState.value.originalImage)
                }
            }
        }
    }

    /**
     * Each event runs in its own coroutine, so a slow handler such as the 500 ms delay in
     * onOneMoreScan does not hold up other events. The returned Job lets callers wait or cancel.
     */
    fun onEvent(event: DocumentTranslatorScreenEvent) = viewModelScope.launch(Dispatchers.IO) {
        when (event) {
            DocumentTranslatorScreenEvent.ScreenOpened -> onScreenOpened()
            is DocumentTranslatorScreenEvent.OnBackPressed -> onBackPressed(event.navController)
            is DocumentTranslatorScreenEvent.Recognize -> onRecognize(event.bitmap)
            DocumentTranslatorScreenEvent.SwitchDocument -> onSwitchDocument()
            DocumentTranslatorScreenEvent.OneMoreScan -> onOneMoreScan()
            is DocumentTranslatorScreenEvent.Download -> onDownload(event.context)
            is DocumentTranslatorScreenEvent.Share -> onShare(event.context)
            is DocumentTranslatorScreenEvent.ChangeInputLanguage -> onChangeInputLanguage(event.navController)
            is DocumentTranslatorScreenEvent.ChangeOutputLanguage -> onChangeOutputLanguage(event.navController)
            DocumentTranslatorScreenEvent.SwapLanguages -> onSwapLanguages()
            DocumentTranslatorScreenEvent.CroppedImageIsNull -> onCroppedImageIsNull()
        }
    }

    private suspend fun onScreenOpened() {
        // ScreenOpened can arrive more than once, for example when returning from the language
        // screen. The flag keeps recognition from the cache to the first time only.
        if (uiState.value.screenAlreadyOpened) {
            return
        }

        _uiState.update { it.copy(screenAlreadyOpened = true) }
        sendFirebaseEvent("DocTranslator_result_open")
        onRecognizeFromCache()
    }

    private suspend fun onBackPressed(navController: NavController) {
        sendFirebaseEvent("DocTranslator_close")
        // The recognizer is released before leaving the screen. The UI then navigates up on the
        // main thread.
        documentRecognizer.release()

        withContext(Dispatchers.Main) {
            navController.navigateUp()
        }
    }

    private fun onCroppedImageIsNull() {
        sendFirebaseEvent("DocTranslator_getIMG_fail")
    }

    private suspend fun onRecognize(bitmap: Bitmap?) {
        // The bitmap is stored first so that the language collectors can re-run recognition on the
        // same image later.
        _uiState.update { it.copy(originalImage = bitmap) }

        documentRecognizer.apply {
            setImage(bitmap)

            // Language codes are read at call time, so a re-run after a language change uses the
            // new pair. The outcome arrives through recognizerResultState, not as a return value.
            recognize(
                inputLanguageCode = languagesRepository.getInputLanguage().languageCode,
                outputLanguageCode = languagesRepository.getOutputLanguage().languageCode
            )
        }
    }

    private fun onSwitchDocument() {
        val isTranslatedDocument = uiState.value.isTranslatedDocument

        // The snackbar names the view being switched to. If the translated document is showing
        // (true), the state flips to false and the snackbar shows original_image.
        val resId = if (isTranslatedDocument) {
            sendFirebaseEvent("DocTranslator_show_original")
            R.string.original_image
        } else {
            sendFirebaseEvent("DocTranslator_show_translated")
            R.string.translated_image
        }

        _uiState.update {
            it.copy(
                isTranslatedDocument = !isTranslatedDocument,
                snackbarResId = resId
            )
        }
    }

    private suspend fun onRecognizeFromCache() {
        // Whatever the cache returns, including null, goes to onRecognize unchanged.
        val croppedImage = getDocumentImageFromCacheUseCase()
        onRecognize(croppedImage)
    }

    private suspend fun onOneMoreScan() {
        sendFirebaseEvent("DocTranslator_OneMoreScan")

        // This pulses isButtonVisible: true for 500 ms, then false.
        _uiState.update { it.copy(isButtonVisible = true) }
        delay(500)
        _uiState.update { it.copy(isButtonVisible = false) }
    }

    private suspend fun onChangeInputLanguage(navController: NavController) {
        sendFirebaseEvent("DocTranslator_lang1_tap")

        withContext(Dispatchers.Main) {
            navController.navigate(
                route = ScreenDestination.TranslateLanguages.createRoute(
                    changeLanguage = ChangeLanguage.INPUT
                )
            )
        }
    }

    private suspend fun onChangeOutputLanguage(navController: NavController) {
        sendFirebaseEvent("DocTranslator_lang2_tap")

        withContext(Dispatchers.Main) {
            navController.navigate(
                route = ScreenDestination.TranslateLanguages.createRoute(
                    changeLanguage = ChangeLanguage.OUTPUT
                )
            )
        }
    }

    private fun onSwapLanguages() {
        languageSelectorUseCase.swap()
    }

    private suspend fun onShare(context: Context) {
        // With no image for the current switch state, sharing stops silently with no analytics
        // event.
        val bitmap = uiState.value.imageBySwitchState ?: return
        sendFirebaseEvent("DocTranslator_share")
        withContext(Dispatchers.Main) {
            shareDocumentUseCase(context, bitmap)
        }
    }

    private fun onDownload(context: Context) {
        sendFirebaseEvent("DocTranslator_download")

        // From API 29 (Q) on, saving goes ahead without asking for WRITE_EXTERNAL_STORAGE. Older
        // versions request the permission first and save only from the grant callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageToGallery()
        } else {
            TordazoPermissions.init(context)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .openEvent("popup_mediaAccess_open")
                .accessEvent("popup_mediaAccess_allow")
                .denyEvent("popup_mediaAccess_cancel")
                .setPermissionCallback(object : PermissionCallback {
                    override fun onPermissionRequired() {
                        Supremo.skipNextShowOpenAds(1)
                    }

                    override fun onForwardToSettings(scope: ForwardSettingsScope) {
                        scope.openSettings()
                    }

                    // A grant from the dialog and a grant from settings both lead to the same
                    // save. A denial from either shows the saving-problem snackbar.
                    override fun onPermissionGranted(fromSettings: Boolean) {
                        saveImageToGallery()
                    }

                    override fun onPermissionDenied(fromSettings: Boolean) {
                        _uiState.update { it.copy(snackbarResId = R.string.problems_with_saving_image) }
                    }

                }).request()
        }
    }

    private fun saveImageToGallery() {
        // The bitmap is read when saving runs, not when Download was tapped. After a permission
        // prompt, the image shown at that moment is the one saved.
        val bitmap = uiState.value.imageBySwitchState

        // A null bitmap reports failure without calling storageHelper. Success and error from
        // storageHelper each set their own snackbar and event.
        if (bitmap == null) {
            sendFirebaseEvent("DocTranslator_download_fail")
            _uiState.update {
                it.copy(snackbarResId = R.string.problems_with_saving_image)
            }
        } else {
            storageHelper.saveImageToGallery(
                bitmap = bitmap,
                onSuccess = {
                    sendFirebaseEvent("DocTranslator_download_success")
                    _uiState.update { it.copy(snackbarResId = R.string.image_was_saved_to_gallery) }
                },
                onError = {
                    sendFirebaseEvent("DocTranslator_download_fail")
                    _uiState.update { it.copy(snackbarResId = R.string.problems_with_saving_image) }
                }
            )
        }
    }
}
