/*
 * Drives a camera translation screen that takes a photo from the camera or a gallery image, sends
 * it with the chosen language pair to an image translation use case, and publishes the result as
 * screen state. UI events enter through onEvent, which runs each one in its own coroutine on the
 * IO dispatcher and routes it to capture, processing, language, share or save steps. The UI must
 * hand over the CameraX camera and ImageCapture through the setters before capture or torch
 * control can work. The stored image URI is shared with collectors started in init, so that any
 * change of input or output language translates the same image again.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator.state

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.TorchState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import tordazo.camera.capturePhoto

import com.brinotix.core.imageprocessing.DailyLimitReachedException
import com.brinotix.core.imageprocessing.TextNotFoundException
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorUseCase
import com.brinotix.translator.activity.compose.ui.common.navigation.ScreenDestination
import com.brinotix.translator.activity.compose.ui.screen.translate_languages.ChangeLanguage
import com.brinotix.translator.adapty.AdaptyPaywallActivity
import com.brinotix.translator.domain.image_translation.TranslateImageUseCase
import com.brinotix.translator.languages.LanguagesRepository
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.lanlevio.language.translator.free.speak.translate.apurchase_module.adapty.paywalls.AdaptyPlacement

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds screen state in StateFlows that the UI collects; the camera objects, selected image and
 * torch observer are mutable fields shared between the event coroutines and the init collectors.
 */
class CameraTranslatorViewModel(
    private val translateImageUseCase: TranslateImageUseCase,
    private val languagesRepository: LanguagesRepository,
) : ViewModel() {

    /**
     * Set only by setCamera; null until then, in which case torch control and torch observing do
     * nothing.
     */
    private var _camera: Camera? = null
    /**
     * Set only by setImageCapture; captureImage returns at once while this is null.
     */
    private var _imageCapture: ImageCapture? = null
    /**
     * Last image from the gallery or the camera, kept so a language change can translate it again;
     * nothing in this class clears it.
     */
    private var selectedImageUri: Uri? = null
    /**
     * Kept so the observer can be removed again, because observeForever is not tied to a
     * lifecycle.
     */
    private var torchStateObserver: Observer<in Int>? = null

    /**
     * Only ever holds Idle here: it starts as Idle and startNewCapture emits Idle again.
     */
    private val _stateEvent = MutableStateFlow<CameraTranslatorScreenEvent>(CameraTranslatorScreenEvent.Idle)
    private val _state = MutableStateFlow(CameraTranslatorScreenState())
    private val _torchEnabled = MutableStateFlow(false)
    /**
     * Built with viewModelScope, so its work is tied to this ViewModel's lifetime.
     */
    private val languageSelectorUseCase =
        LanguageSelectorUseCase(languagesRepository, viewModelScope)


    val stateEvent: StateFlow<CameraTranslatorScreenEvent> = _stateEvent
    val state: StateFlow<CameraTranslatorScreenState> = _state
    val torchEnabled: StateFlow<Boolean> = _torchEnabled


    /**
     * Each call launches a new IO coroutine, so two events sent close together can run at the same
     * time and finish in either order.
     */
    fun onEvent(event: CameraTranslatorScreenEvent) {
        viewModelScope.launch(Dispatchers.IO) {
            when (event) {
                CameraTranslatorScreenEvent.Idle -> {

                }

                is CameraTranslatorScreenEvent.SelectImage -> {
                    // The URI is stored before processing so later language changes can translate
                    // it again.
                    sendFirebaseEvent("camera_gallery_done")
                    selectedImageUri = event.imageUri
                    processImage(event.imageUri)
                }

                is CameraTranslatorScreenEvent.CaptureImage -> {
                    sendFirebaseEvent("camera_takePhoto")
                    // Photo capture does not touch selectedImageUri until the capture callback
                    // returns a URI.
                    captureImage(event.context)
                }

                CameraTranslatorScreenEvent.SwapLanguages -> {
                    sendFirebaseEvent("camera_lang_switch")
                    onSwapLanguages()
                }


                is CameraTranslatorScreenEvent.ChangeInputLanguage -> {
                    sendFirebaseEvent("camera_lang1_tap")
                    onChangeInputLanguage(navController = event.navController)
                }

                is CameraTranslatorScreenEvent.ChangeOutputLanguage -> {
                    sendFirebaseEvent("camera_lang2_tap")
                    onChangeOutputLanguage(navController = event.navController)
                }

                CameraTranslatorScreenEvent.NewCapture -> {
                    sendFirebaseEvent("camera_retake")
                    startNewCapture()
                }

                is CameraTranslatorScreenEvent.ShareImage -> {
                    sendFirebaseEvent("camera_share")
                    // With no translated image the path is empty, File("") does not exist, and
                    // shareImage only logs an error.
                    shareImage(
                        event.context,
                        state.value.translatedPhotoAbsolutePath ?: ""
                    )
                }

                is CameraTranslatorScreenEvent.DownloadImage -> {
                    sendFirebaseEvent("camera_download")
                    // With no translated image the empty path fails the exists check and nothing
                    // is saved.
                    saveImageToGallery(
                        event.context,
                        state.value.translatedPhotoAbsolutePath ?: ""
                    )
                }

                is CameraTranslatorScreenEvent.Error -> {
                    // Errors are only logged; no state is changed for them here.
                    Log.e("Error", "eventMsg: ${event.message}")
                }

                is CameraTranslatorScreenEvent.LimitOverlayClicked -> {
                    sendFirebaseEvent("camera_paywall_show")
                    // Opens the paywall for the click on the limit overlay that processImage or
                    // showInitialMessage raises.
                    AdaptyPaywallActivity.open(event.context, AdaptyPlacement.InApp)
                }
            }
        }
    }

    /**
     * The old observer is removed from the torch state of whichever camera _camera points to at
     * call time, then a new observer is attached to it.
     */
    private fun setupTorchObserver() {
        // Remove any existing observer to avoid duplicates
        torchStateObserver?.let { oldObserver ->
            _camera?.cameraInfo?.torchState?.removeObserver(oldObserver)
        }

        // Create a new observer and update _torchEnabled whenever torch state changes
        val newObserver = Observer<Int> { state ->
            _torchEnabled.value = state == TorchState.ON
            // The observer writes the hardware torch state back into _torchEnabled, so it corrects
            // the optimistic value set by toggleFlash.
            Log.d("CameraFlash", "Torch hardware state: ${_torchEnabled.value}")
        }
        torchStateObserver = newObserver

        // Observe the torch state with the new observer
        _camera?.cameraInfo?.torchState?.observeForever(newObserver)
    }

    fun setImageCapture(imageCapture: ImageCapture) {
        _imageCapture = imageCapture
    }

    fun setCamera(camera: Camera) {
        _camera = camera
        // The camera must be stored before this call, since setupTorchObserver reads _camera.
        setupTorchObserver() // Observe torch state changes when a new camera is provided
    }

    /**
     * The observeForever registration must be removed here; otherwise the camera's torch LiveData
     * would keep this ViewModel reachable after it is cleared.
     */
    override fun onCleared() {
        torchStateObserver?.let { observer ->
            _camera?.cameraInfo?.torchState?.removeObserver(observer)
        }
        torchStateObserver = null
        super.onCleared()
    }

    /**
     * Flips the flag first and then asks the camera to match it; the torch observer later replaces
     * the flag with the real hardware state.
     */
    fun toggleFlash() {
        if (_torchEnabled.value) {
            sendFirebaseEvent("camera_light_off")
        } else {
            sendFirebaseEvent("camera_light_on")
        }
        _torchEnabled.value = !_torchEnabled.value
        _camera?.cameraControl?.enableTorch(_torchEnabled.value)
        Log.d("CameraFlash", "Torch mode: ${_torchEnabled.value}")
    }

    /**
     * Without an ImageCapture there is nothing to capture, so isProcessing is cleared and no error
     * is reported.
     */
    private fun captureImage(context: Context) {
        if (_imageCapture == null) {
            _state.value = _state.value.copy(isProcessing = false)
            return
        }

        _state.value = _state.value.copy(isProcessing = true)
        // isProcessing stays true from here through the callback and into processImage, which
        // clears it when translation ends.
        _imageCapture!!.capturePhoto(context) { uri ->
            viewModelScope.launch {
                if (uri != null) {
                    // The torch is switched off after a successful capture, so it does not stay
                    // lit while the result is shown.
                    if (_torchEnabled.value) {
                        toggleFlash()
                    }

                    // Only camera captures set isPhotoCaptured. Gallery selections go straight to
                    // processImage.
                    _state.value = _state.value.copy(isPhotoCaptured = true)
                    selectedImageUri = uri
                    processImage(uri)
                } else {
                    // A null URI means the capture failed; the Error event it sends is only
                    // logged.
                    _state.value = _state.value.copy(isProcessing = false)
                    onEvent(CameraTranslatorScreenEvent.Error("Error capturing image"))
                }
            }
        }
    }

    /**
     * countRequest is false only when isLanguageChanged is true, so re-translations started by a
     * language change pass countRequest = false.
     */
    private fun processImage(imageUri: Uri, isLanguageChanged: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {

            Log.d("Process image", "Uri=$imageUri | isLanguageChanged=$isLanguageChanged")
            // State updates are moved to Main while the repository reads and the translation run
            // on IO.
            withContext(Dispatchers.Main) {
                _state.update {
                    it.copy(isProcessing = true)
                }
            }

            // The language codes are read at run time, so a re-translation started by a language
            // change uses the new pair.
            val inputLanguage = languagesRepository.getInputLanguage().languageCode
            val outputLanguage = languagesRepository.getOutputLanguage().languageCode
            Log.d("Process image", "Executing")
            val result = translateImageUseCase.execute(
                uri = imageUri,
                languageCodeFrom = inputLanguage,
                languageCodeTo = outputLanguage,
                countRequest = !isLanguageChanged
            )
            Log.d("Process image", "Executed")
            // On success the returned absolute path of the processed image becomes
            // translatedPhotoAbsolutePath, which share and download read.
            if (result.isSuccess) {
                val processedImagePath = result.getOrThrow()
                withContext(Dispatchers.Main) {
                    _state.value = _state.value.copy(
                        isProcessing = false,
                        translatedPhotoAbsolutePath = processedImagePath
                    )
                }

            }

            // Every failure clears isProcessing after its specific handling. A daily-limit failure
            // raises the overlay, whose click opens the paywall.
            result.exceptionOrNull()?.let { exception ->
                withContext(Dispatchers.Main) {
                    // TextNotFoundException shows a three second banner,
                    // DailyLimitReachedException raises the limit overlay, and any other exception
                    // is only logged through an Error event.
                    when (exception) {
                        is TextNotFoundException -> showTextNotFoundError()
                        is DailyLimitReachedException -> _state.value =
                            _state.value.copy(showLimited = true)

                        else -> onEvent(CameraTranslatorScreenEvent.Error(exception.message ?: "Unknown error"))
                    }
                    _state.value = _state.value.copy(isProcessing = false)
                }
            }
        }
    }

    /**
     * Runs once from init: if the limit is already reached the limit overlay is shown, otherwise
     * the guide overlay is shown for three seconds.
     */
    private fun showInitialMessage() {
        viewModelScope.launch {
            if (translateImageUseCase.isLimitReached())
                _state.value = _state.value.copy(showLimited = true)
            else
                showGuide()
        }
    }

    private fun startNewCapture() {
        viewModelScope.launch {
            // Clearing the path returns the screen to the camera view; selectedImageUri is left as
            // it is.
            _state.value = _state.value.copy(isProcessing = false, translatedPhotoAbsolutePath = null)
            _stateEvent.emit(CameraTranslatorScreenEvent.Idle)
        }
    }

    /**
     * Each call starts its own timer, so a second call within three seconds is hidden early when
     * the first timer ends.
     */
    private fun showGuide() {
        viewModelScope.launch {
            _state.value = _state.value.copy(showGuideOverlay = true)
            delay(3000)
            _state.value = _state.value.copy(showGuideOverlay = false)
        }
    }

    /**
     * Same three second timer pattern as showGuide, applied to the no-text banner.
     */
    private fun showTextNotFoundError() {
        viewModelScope.launch {
            _state.value = _state.value.copy(showNoTextFound = true)
            delay(3000)
            _state.value = _state.value.copy(showNoTextFound = false)
        }
    }

    /**
     * onEvent runs on IO, so navigation is switched to the Main dispatcher.
     */
    private suspend fun onChangeInputLanguage(navController: NavController) {
        withContext(Dispatchers.Main){
            navController.navigate(
                ScreenDestination.TranslateLanguages.createRoute(ChangeLanguage.INPUT)
            )
        }
    }

    private suspend fun onChangeOutputLanguage(navController: NavController) {
        withContext(Dispatchers.Main){
            navController.navigate(
                ScreenDestination.TranslateLanguages.createRoute(ChangeLanguage.OUTPUT)
            )
        }
    }



    /**
     * The file must lie in a path that the named FileProvider authority exposes; the read grant
     * lets the receiving app open the content URI.
     */
    private fun shareImage(context: Context, imagePath: String) {
        val file = File(imagePath)
        if (file.exists()) {
            val imageUri: Uri = FileProvider.getUriForFile(
                context,
                "com.brinotix.translator.provider",
                file
            )

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Share Image"
                )
            )

        } else {
            Log.e("FileError", "File does not exist: $imagePath")
        }
    }

    /**
     * Returns without a message when the file does not exist, which includes the empty path used
     * when no translation exists.
     */
    private suspend fun saveImageToGallery(context: Context, imagePath: String) {
        // Convert the path to a File
        val file = File(imagePath)
        if (!file.exists()) return

        val imageFileName = file.name
        val resolver = context.contentResolver

        // Android Q (10) and above -> Scoped Storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Stored under Pictures with a JPEG MIME type and the file's own name.
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // If the insert returns null, nothing is copied and no toast is shown.
            val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                // A copy failure removes the new entry and ends the save without the toast.
                try {
                    copyFileToUri(file, resolver, it)
                } catch (e: Exception) {
                    resolver.delete(it, null, null)
                    return
                }
                withContext(Dispatchers.Main){
                    Toast.makeText(context, R.string.image_was_saved_to_gallery, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // Android 9 and below
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The context must be an Activity here; after the permission request the method
                // returns without saving, so the user has to start the download again.
                ActivityCompat.requestPermissions(
                    context as android.app.Activity,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1001
                )
                return
            }

            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val destinationFile = File(picturesDir, imageFileName)
            try {
                // Overwrites any existing Pictures file with the same name.
                file.copyTo(destinationFile, overwrite = true)

                // Notify MediaStore so it shows up in the gallery
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DATA, destinationFile.absolutePath)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                }
                // Adds a MediaStore row for the copied file so it appears in the gallery.
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                withContext(Dispatchers.Main){
                    Toast.makeText(context, R.string.image_was_saved_to_gallery, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Errors are logged and rethrown so the caller can delete the MediaStore entry; if
     * openOutputStream returns null, nothing is copied and no exception is thrown.
     */
    private fun copyFileToUri(file: File, resolver: ContentResolver, uri: Uri) {
        try {
            FileInputStream(file).use { inputStream ->
                resolver.openOutputStream(uri)?.use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    private fun onSwapLanguages() {
        // Swapping updates the repository through the use case; the language flow collectors in
        // init then start a new translation of the selected image.
        languageSelectorUseCase.swap()
    }

    /**
     * Starts the initial message and three collectors that run for the ViewModel's lifetime.
     */
    init {
        showInitialMessage()

        viewModelScope.launch(Dispatchers.IO) {
            // Mirror the language selection into the screen state and re-translate on language changes
            launch(Dispatchers.IO) {
                // Copies every language selector state into the screen state for the language bar.
                languageSelectorUseCase.state.collect { languageState ->
                    _state.update {
                        it.copy(languageSelectorState = languageState)
                    }
                }
            }
            launch(Dispatchers.IO) {
                // Any input language emission starts a re-translation when an image has been
                // selected, with isLanguageChanged true.
                languagesRepository.inputLanguageFlow.collect {
                    if (selectedImageUri != null) processImage(
                        selectedImageUri!!,
                        isLanguageChanged = true
                    )
                }
            }
            launch(Dispatchers.IO) {
                // Same rule for the output language; a swap that changes both languages can start
                // two re-translations.
                languagesRepository.outputLanguageFlow.collect {
                    if (selectedImageUri != null) processImage(
                        selectedImageUri!!,
                        isLanguageChanged = true
                    )
                }
            }
        }
    }
}
