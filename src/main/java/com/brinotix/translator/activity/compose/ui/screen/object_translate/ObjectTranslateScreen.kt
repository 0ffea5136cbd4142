/*
 * Asks for the camera permission when the screen first enters composition, and composes the camera
 * screen only after the permission is granted. Once granted, the view model is attached to a
 * remembered ObjectDetectionController that is also handed to the camera preview, so detection
 * results reach the UI through the view model's state. Content stacks a top bar, the camera
 * preview with a bounding box drawn over it, and a banner container at the bottom. User actions
 * arrive as ObjectTranslateScreenEvent values: BackPressed goes to the back dispatcher, and every
 * other event goes to viewModel.onEvent.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate

import android.Manifest
import android.widget.FrameLayout
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorState
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.screen.object_translate.components.BoundBox
import com.brinotix.translator.activity.compose.ui.screen.object_translate.components.ObjectTranslateContextDialog
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectTranslateScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectTranslateScreenState
import com.brinotix.translator.activity.compose.ui.screen.object_translate.state.ObjectTranslateScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.object_translation.camera.CameraXPreview
import com.brinotix.translator.object_translation.camera.ObjectDetectionController
import com.brinotix.translator.utils.ext.getActivity
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.tordazo.permissions.TordazoPermissions
import com.tordazo.permissions.core.ForwardSettingsScope
import com.tordazo.permissions.core.PermissionCallback
import com.tordazo.supremo.supremo.base.Supremo
import org.koin.androidx.compose.koinViewModel

@Composable
fun ObjectTranslateScreen() {
    val context = LocalContext.current
    val localTheme = LocalAppTheme.current
    // This runs on every recomposition, because it is not wrapped in an effect.
    localTheme.setSystemBarsColor(localTheme.translatorBackground)
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current
    val viewModel: ObjectTranslateScreenViewModel = koinViewModel()
    // The flag is remembered, so it resets to false if the screen leaves composition and the
    // permission request then runs again.
    val isGranted = remember {
        mutableStateOf(false)
    }

    // A single controller survives recompositions and is shared by the view model
    // (attachToObjectController) and the preview view (setController).
    val detectionController = remember { ObjectDetectionController() }

    val state = viewModel.state.collectAsState()

    // Because the key is Unit, the request runs once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        TordazoPermissions.init(context)
            .permission(Manifest.permission.CAMERA)
            .setPermissionCallback(object : PermissionCallback {
                override fun onPermissionGranted(fromSettings: Boolean) {
                    // The analytics event is sent only when the grant came back from the settings
                    // flow; a direct grant just sets the flag.
                    if (fromSettings) sendFirebaseEvent("popup_mircoAccessCustom_success")
                    isGranted.value = true
                }

                // A denial leaves isGranted false, so the screen composes nothing below this
                // effect.
                override fun onPermissionDenied(fromSettings: Boolean) {}

                override fun onForwardToSettings(scope: ForwardSettingsScope) {}

                override fun onPermissionRequired() {
                    Supremo.skipNextShowOpenAds(1)
                }
            }
            ).request()
    }

    // The camera screen is shown only once the camera permission is granted
    if (isGranted.value) {
        // Keyed on Unit inside the if, so the attach happens once when isGranted turns true, and
        // dispose runs when that branch or the screen leaves composition.
        DisposableEffect(Unit){
            viewModel.attachToObjectController(detectionController)
            onDispose {
                viewModel.dispose()
            }
        }
        Content(
            state.value,
            onEvent = {
                when (it) {
                    is ObjectTranslateScreenEvent.BackPressed -> {
                        // The view model never receives BackPressed; if no dispatcher owner is
                        // present, the press does nothing.
                        backDispatcher?.onBackPressedDispatcher?.onBackPressed()
                    }
                    else -> {
                        viewModel.onEvent(it)
                    }
                }
            },
            detectionController
        )
    }
}

@Composable
private fun Content(
    state: ObjectTranslateScreenState,
    onEvent: (ObjectTranslateScreenEvent) -> Unit,
    detectionController : ObjectDetectionController
) {
    val localTheme = LocalAppTheme.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = context.getActivity()
    val density = LocalDensity.current
    // Holds the preview's top and bottom in window pixels. It stays null until the preview is
    // first laid out, which keeps the bounding box out of composition until then.
    val offsetYState = remember { mutableStateOf<Pair<Float, Float>?>(null) }

    // Logged once each time Content enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        sendFirebaseEvent("obj_open")
    }

    // Copy and share emit events only when translatedLabel is non-null, so a tap with no
    // translation is silently ignored.
    ObjectTranslateContextDialog(
        state.contextMenuState,
        onCopy = {
            state.contextMenuState.translatedLabel?.let {
                onEvent(ObjectTranslateScreenEvent.CopyTranslatedObjectText(context, it))
            }
        },
        onShare = {
            state.contextMenuState.translatedLabel?.let {
                onEvent(ObjectTranslateScreenEvent.ShareTranslatedObjectText(context, it))
            }
        },
        onDismiss = { onEvent(ObjectTranslateScreenEvent.CloseContextMenu) }
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(localTheme.translatorBackground),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier
                .clickableNoRipple(
                    onClick = {
                        onEvent(ObjectTranslateScreenEvent.BackPressed)
                    }
                )
                .size(44.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = null,
                    tint = Scooter
                )
            }
            // Only ChangeOutputLanguage and SwapLanguages are forwarded; any other selector event
            // is dropped here.
            LanguageSelector(
                modifier = Modifier
                    .height(56.dp)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = LanguageSelectorStyle.TRANSLATE_TO_LANGUAGE,
                state = LanguageSelectorState(
                    inputLanguage = state.inputLanguage,
                    outputLanguage = state.outputLanguage,
                ),
                onEvent = {
                    if (it == LanguageSelectorEvent.ChangeOutputLanguage) {
                        onEvent(ObjectTranslateScreenEvent.ChangeOutputLanguage(context))
                    } else if (it == LanguageSelectorEvent.SwapLanguages) {
                        onEvent(ObjectTranslateScreenEvent.SwapLanguages)
                    }
                }
            )
        }
        // weight(1f) gives the preview whatever height is left between the top bar and the banner.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            AndroidView(
                factory = {
                    CameraXPreview(context, lifecycleOwner)
                },
                modifier = Modifier
                    .fillMaxSize()
                    .onGloballyPositioned { coordinates ->
                        val windowBounds = coordinates.boundsInWindow()
                        // For example, a preview starting below a 56 px bar on a 1800 px window
                        // stores Pair(56f, 1800f). A new value triggers the preview's update
                        // block.
                        offsetYState.value = Pair(windowBounds.top, windowBounds.bottom)
                    },
                onRelease = {
                    it.dispose()
                    it.removeAllViews()
                },
                update = {
                    detectionController.applyViewBounds(offsetYState.value)
                    it.setController(detectionController)
                }
            )
            // The container height is the preview's bottom edge in window coordinates, not its own
            // height. At density 3, a bottom of 1800 px gives 600.dp.
            offsetYState.value?.second?.let { offsetY ->
                with(density) {
                    // Nothing is drawn until the state carries an objectInfo from detection.
                    state.objectInfo?.let { objectInfo ->
                        BoundBox(
                            containerHeight = offsetY.toDp(),
                            objectInfo = objectInfo,
                            onClickContextMenu = { onEvent(ObjectTranslateScreenEvent.OpenContextMenu) }
                        )
                    }
                }
            }
        }
        // This plain FrameLayout serves only as the host that Supremo fills with a banner and
        // destroys on release.
        AndroidView(
            factory = { FrameLayout(context) },
            modifier = Modifier.fillMaxWidth(),
            onRelease = {
                Supremo.destroyBanner(it)
                it.removeAllViews()
            },
            update = {
                if (activity != null) {
                    // The banner is requested on every update pass, and only when the context
                    // resolves to an activity.
                    Supremo.showBanner(activity, it, "Translator1_collapsive-banner_1741687416097")
                }
            }
        )
    }
}
