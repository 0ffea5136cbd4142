/*
 * Drives the camera translation screen: it shows a live camera with a capture button and gallery
 * picker, and switches to a preview of the translated photo with retake, download and share
 * actions. All screen data comes from CameraTranslatorViewModel flows. Every user action goes back
 * to the view model as a CameraTranslatorScreenEvent, so the composables only render state and
 * forward taps. A non-null translatedPhotoAbsolutePath switches the screen between camera mode and
 * result mode. Camera permission is checked once on entry; a blocked or refused permission leads
 * to a dialog that leaves the screen, optionally opening the app's system settings.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import tordazo.camera.CameraView
import tordazo.camera.ui.components.CaptureButton
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.components.CameraHintBox
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.components.NewTranslationButton
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.state.CameraTranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.state.CameraTranslatorScreenState
import com.brinotix.translator.activity.compose.ui.screen.camera_translator.state.CameraTranslatorViewModel
import com.brinotix.translator.activity.compose.ui.theme.Gray
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.supremo.supremo.base.Supremo
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CameraTranslatorScreen(navController: NavController) {

    val theme = LocalAppTheme.current
    val context = LocalContext.current
    // The view model comes from Koin, and its state, stateEvent and torchEnabled flows are
    // collected as Compose state, so every emission recomposes the screen.
    val model = koinViewModel<CameraTranslatorViewModel>()
    val state by model.state.collectAsState()
    val stateEvent by model.stateEvent.collectAsState()
    val torch by model.torchEnabled.collectAsState()

    // This can be null, so Toolbar reaches the dispatcher only through safe calls, and the back
    // tap then does nothing beyond logging.
    val onBack = LocalOnBackPressedDispatcherOwner.current

    // This starts false on every entry into composition and becomes true only after the launch
    // check or the permission result. CameraView receives it directly.
    var hasCameraPermission by remember { mutableStateOf(false) }
    var showSettingsDialog by remember { mutableStateOf(false) }
    // The launcher is registered during composition, before the LaunchedEffect below can call
    // launch on it.
    val launcherCamera = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            hasCameraPermission = isGranted
            // A denial with no rationale means further prompts are blocked, so offer settings.
            if (!isGranted && !ActivityCompat.shouldShowRequestPermissionRationale(context as ComponentActivity, android.Manifest.permission.CAMERA)) {
                showSettingsDialog = true
            }
        }
    )

    // This sits in the composition body rather than in an effect, so it runs again on every
    // recomposition of this screen.
    theme.setSystemBarsColor(Color.Black)

    // The Unit key runs this once per entry into composition. There are three outcomes: already
    // granted just sets the flag; a pending rationale shows the settings dialog without prompting;
    // otherwise the system prompt is launched.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true
        } else {
            val activity = context as ComponentActivity
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
                showSettingsDialog = true
            } else {
                // Supremo.skipNextShowOpenAds(1) is called right before each launch that opens a
                // system screen, here the permission prompt and in BottomBar the image picker.
                Supremo.skipNextShowOpenAds(1)
                launcherCamera.launch(android.Manifest.permission.CAMERA)
            }
        }
    }

    // This restarts each time stateEvent changes to an unequal value, and only Error is acted on,
    // by logging. The explicit cast below is needed because a delegated property like stateEvent
    // cannot be smart cast.
    LaunchedEffect(stateEvent) {
        Log.e("info", "state event: "+ stateEvent.toString())
        when (stateEvent) {
            is CameraTranslatorScreenEvent.Error -> {
                Log.e("CameraTranslate", "error: ${(stateEvent as CameraTranslatorScreenEvent.Error).message}",)
            }

            else -> {

            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda maps the three language selector events to view model events,
        // passing navController along with the two change events. Any other LanguageSelectorEvent
        // falls into the empty else and is ignored.
        Toolbar(
            owner = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .padding(16.dp)
                .zIndex(1f),
            state = state,
            flashEnabled = torch,
            showFlashButton = state.translatedPhotoAbsolutePath == null,
            onFlashClick = { model.toggleFlash() },
        ) { event ->
            when (event) {
                LanguageSelectorEvent.ChangeInputLanguage -> {
                    model.onEvent(CameraTranslatorScreenEvent.ChangeInputLanguage(navController))
                }

                LanguageSelectorEvent.SwapLanguages -> {
                    model.onEvent(CameraTranslatorScreenEvent.SwapLanguages)
                }

                LanguageSelectorEvent.ChangeOutputLanguage -> {
                    model.onEvent(CameraTranslatorScreenEvent.ChangeOutputLanguage(navController))
                }

                else -> {
                }
            }
        }

        // weight(1f) gives this box all the height left after the toolbar and the fixed 111dp
        // bottom bar.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Gray),
             contentAlignment = Alignment.TopStart
        ) {
            // The same null test on translatedPhotoAbsolutePath chooses the bottom bar below and
            // hides the flash button, so all three switch to result mode together.
            when (state.translatedPhotoAbsolutePath != null) {
                true -> {
                    PhotoPreviewScreen(
                        state.translatedPhotoAbsolutePath
                    )
                    // Drawn after the preview inside the same Box, so the processing overlay sits
                    // on top of the photo.
                    ProcessingStatusView(state = state, model = model)

                }
                false -> {
                    // In camera mode, the capture and camera objects CameraView produces are
                    // handed to the view model through setImageCapture and setCamera, and the
                    // overlay is passed in as CameraView content.
                    CameraView(
                        modifier = Modifier.fillMaxSize(),
                        hasCameraPermission = hasCameraPermission,
                        onImageCapture = { model.setImageCapture(it) },
                        onCamera = { model.setCamera(it) },
                    ) {
                        ProcessingStatusView(state = state, model = model)
                    }
                }
            }
        }

        when (state.translatedPhotoAbsolutePath != null) {
            true -> {
                ResultBottomBar(
                    onRetake = { model.onEvent(CameraTranslatorScreenEvent.NewCapture) },
                    onDownload = { model.onEvent(CameraTranslatorScreenEvent.DownloadImage(context)) },
                    onShare = { model.onEvent(CameraTranslatorScreenEvent.ShareImage(context)) }
                )
            }

            false -> {
                // GetContent delivers a null Uri when the user backs out of the picker, and the
                // let call drops that case so no SelectImage event is sent.
                BottomBar(
                    onCapture = { model.onEvent(CameraTranslatorScreenEvent.CaptureImage(context)) },
                    onSelectImage = { uri ->
                        uri?.let { model.onEvent(CameraTranslatorScreenEvent.SelectImage(it)) }
                    }
                )
            }
        }
    }

    if (showSettingsDialog) {
        AlertDialog(
            onDismissRequest = { showSettingsDialog = false },
            title = { Text(stringResource(R.string.camera_permission)) },
            text = { Text(stringResource(R.string.camera_permission_description)) },
            confirmButton = {
                Text(
                    text = stringResource(R.string.settings),
                    modifier = Modifier
                        .clickable {
                            // Both dialog buttons pop the current destination. Confirm then starts
                            // the system app-details page for this package through a package: URI.
                            navController.popBackStack()
                            showSettingsDialog = false
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    data = Uri.parse("package:${context.packageName}")
                                }
                            context.startActivity(intent)
                        }
                        .padding(16.dp),
                    color = Color.Black
                )
            },
            dismissButton = {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .clickable {
                            // Cancel leaves the screen too, but dismissing by tapping outside only
                            // hides the dialog and keeps the screen without camera permission.
                            navController.popBackStack()
                            showSettingsDialog = false
                        }
                        .padding(16.dp),
                    color = Color.Black
                )
            },
            containerColor = Color.White
        )
    }
}


/**
 * Lays out the top row as back icon, language selector and an optional flash icon, and reports
 * every tap through the passed callbacks without holding state of its own.
 */
@Composable
private fun Toolbar(
    owner: OnBackPressedDispatcherOwner?,
    modifier: Modifier = Modifier,
    state: CameraTranslatorScreenState,
    flashEnabled: Boolean,
    showFlashButton: Boolean,
    onFlashClick: () -> Unit,
    onLanguageSelectorEvent: (LanguageSelectorEvent) -> Unit
) {

    val theme = LocalAppTheme.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back tap logs camera_back first and then forwards to the back-press dispatcher, so
        // any registered back callbacks run instead of a direct pop.
        Image(
            painter = painterResource(id = R.drawable.ic_back_cam),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickableNoRipple(onClick = {
                    sendFirebaseEvent("camera_back")
                    owner?.onBackPressedDispatcher?.onBackPressed()
                }),
            colorFilter = ColorFilter.tint(
                theme.documentTranslatorCloseIconTint,
                blendMode = BlendMode.SrcIn
            )
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) lets the selector fill whatever width the 24dp icons and spacers leave.
        LanguageSelector(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V5,
            state = state.languageSelectorState,
            onEvent = onLanguageSelectorEvent
        )

        // The flash icon only reflects flashEnabled and calls onFlashClick; the toggle itself is
        // kept in the view model's torchEnabled flow.
        if (showFlashButton) {
            Spacer(modifier = Modifier.width(8.dp))

            Image(
                painter = painterResource(
                    id = if (flashEnabled) {
                        R.drawable.ic_flash_on
                    } else {
                        R.drawable.ic_flash_off
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipple(onClick = onFlashClick),
                colorFilter = ColorFilter.tint(
                    theme.documentTranslatorCloseIconTint,
                    blendMode = BlendMode.SrcIn
                )
            )
        }


    }
}


/**
 * Camera-mode bottom bar with the gallery icon on the left and the capture button centred.
 */
@Composable
private fun BottomBar(
    onCapture: () -> Unit,
    onSelectImage: (Uri?) -> Unit
) {
    // Opens the system content picker and forwards its Uri, which may be null, to onSelectImage
    // unchanged.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        Log.d("onSelectImage", "onSelectImage: $uri")
        onSelectImage(uri)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)
            .height(111.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The leading 16dp spacer plus the 24dp icon occupy 40dp, which the trailing 40dp spacer
        // mirrors.
        Spacer(Modifier.width(16.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_gallery),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickableNoRipple(onClick = {
                    sendFirebaseEvent("camera_gallery_tap")
                    Supremo.skipNextShowOpenAds(1)
                    imagePickerLauncher.launch("image/*")
                }),
        )

        Spacer(Modifier.weight(1f))

        // Only onCapture is wired here; the capture itself runs in the view model through the
        // CaptureImage event.
        CaptureButton(
            onClick = onCapture,
            size = 63.dp,
            innerColor = Color.White,
            ringColor = Color.Black,
            outerColor = Color.White,
            strokeWidth = 3.dp
        )

        Spacer(Modifier.weight(1f))

        // The two equal weighted spacers split the free width, and this 40dp balances the left
        // side, so the capture button lands in the exact horizontal centre.
        Spacer(Modifier.width(40.dp))
    }
}

/**
 * Result-mode bottom bar: download on the left, the new-translation button in the middle and share
 * on the right, each forwarding to its callback.
 */
@Composable
private fun ResultBottomBar(
    onRetake: () -> Unit,
    onDownload: () -> Unit,
    onShare: () -> Unit
) {
    val theme = LocalAppTheme.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)
            .height(111.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_download_cam),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipple(onClick = onDownload),
                colorFilter = ColorFilter.tint(
                    theme.documentTranslatorCloseIconTint,
                    blendMode = BlendMode.SrcIn
                )
            )

            Spacer(Modifier.width(16.dp))

            // weight(1f) stretches the button across all width left between the two 24dp icons and
            // their 16dp spacers.
            NewTranslationButton(
                onClick = onRetake,
                modifier = Modifier.weight(1f),
            )

            Spacer(Modifier.width(16.dp))

            Image(
                painter = painterResource(id = R.drawable.ic_share_cam),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickableNoRipple(onClick = onShare),
                colorFilter = ColorFilter.tint(
                    theme.documentTranslatorCloseIconTint,
                    blendMode = BlendMode.SrcIn
                )
            )
        }
    }
}


/**
 * Fills its parent and shows at most one centred hint box chosen from the state flags, used as an
 * overlay in both camera and result mode.
 */
@Composable
private fun ProcessingStatusView(state: CameraTranslatorScreenState, model: CameraTranslatorViewModel) {
    // The Lottie composition is null while the raw resource loads, and LottieAnimation draws
    // nothing until it arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.circle_loader))
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The first true branch wins, so isProcessing hides the guide, limit and no-text hints
        // even when those flags are also set. With all four false, the box stays empty.
        when {
            state.isProcessing -> {
                CameraHintBox(
                    showCorners = false,
                    content = {
                        LottieAnimation(
                            composition = composition,
                            modifier = Modifier.size(40.dp),
                            iterations = LottieConstants.IterateForever
                        )
                    })
            }
            state.showGuideOverlay -> {
                CameraHintBox(
                    showCorners = true,
                    content = { GuideTextView() })
            }
            // Only this hint is interactive: the whole overlay area is clickable and sends
            // LimitOverlayClicked with the current context to the view model.
            state.showLimited -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickableNoRipple(onClick = {
                            model.onEvent(CameraTranslatorScreenEvent.LimitOverlayClicked(context))
                        }),
                    contentAlignment = Alignment.Center
                ) {
                    CameraHintBox(
                        showCorners = true,
                        content = { LimitedTextView() }
                    )
                }
            }
            // Shown only when none of the flags above is set, with corners like the guide and
            // limit hints.
            state.showNoTextFound -> {
                CameraHintBox(
                    showCorners = true,
                    content = { NoTextFoundTextView() }
                )
            }
        }
    }
}
