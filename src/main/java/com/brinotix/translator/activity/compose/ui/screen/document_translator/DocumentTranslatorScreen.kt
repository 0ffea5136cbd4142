/*
 * Hosts the document translation screen: it lets the user crop an image, hands the crop to the
 * view model for recognition, and shows the original, in-progress or result image with controls
 * around it. DocumentTranslatorScreen is the only part that touches the view model, its state flow
 * and Android-side effects such as the crop activity, toasts and the back button. It passes an
 * immutable state and an event callback down to the private Content, Toolbar, ImageContent and
 * BottomBar composables. Every user action flows back up as a DocumentTranslatorScreenEvent, and
 * the view model's next state drives recomposition.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.conditional
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.common.rememberCropImageContract
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorEvent
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelector
import com.brinotix.translator.activity.compose.ui.common.language.LanguageSelectorStyle
import com.brinotix.translator.activity.compose.ui.screen.document_translator.state.DocumentTranslatorScreenEvent
import com.brinotix.translator.activity.compose.ui.screen.document_translator.state.DocumentTranslatorScreenState
import com.brinotix.translator.activity.compose.ui.screen.document_translator.state.DocumentTranslatorScreenViewModel
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.Scooter
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.document.DocumentRecognizerResult
import com.brinotix.translator.utils.ext.showToast
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DocumentTranslatorScreen(
    navController: NavController,
) {
    // The context is captured here for the toast effect, and the view model comes from Koin.
    // collectAsState turns uiState into Compose state, so every emitted state recomposes the whole
    // screen tree below.
    val context = LocalContext.current
    val viewModel = koinViewModel<DocumentTranslatorScreenViewModel>()
    val state by viewModel.uiState.collectAsState()

    // The crop contract's callback decides which event to send: a null bitmap (for example, a
    // cancelled crop) becomes CroppedImageIsNull, and any bitmap becomes Recognize carrying that
    // bitmap.
    val cropImageLauncher = rememberCropImageContract(
        onCompleted = { croppedImageBitmap ->
            if (croppedImageBitmap == null) {
                viewModel.onEvent(DocumentTranslatorScreenEvent.CroppedImageIsNull)
            } else {
                viewModel.onEvent(DocumentTranslatorScreenEvent.Recognize(croppedImageBitmap))
            }
        }
    )

    // Keyed on isCallNewScan, this effect reruns only when the flag changes value and launches the
    // cropper only when it is true. If the flag stays true, no second launch happens until it goes
    // false and back to true.
    LaunchedEffect(state.isCallNewScan) {
        if (state.isCallNewScan) {
            cropImageLauncher.launch(
                options {
                    // Guidelines are turned on for the crop overlay; no other cropper options are
                    // set here.
                    setGuidelines(CropImageView.Guidelines.ON)
                }
            )
        }
    }

    // The effect runs on first composition with the initial toastMessage and again only when the
    // message value changes. Two identical messages in a row therefore show one toast.
    LaunchedEffect(state.toastMessage) {
        context.showToast(state.toastMessage)
    }

    // The Unit key makes ScreenOpened fire once each time this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(DocumentTranslatorScreenEvent.ScreenOpened)
    }

    // The system back press is not handled here. It goes to the view model along with the
    // NavController, so leaving the screen is decided in one place shared with the close icon.
    BackHandler {
        viewModel.onEvent(DocumentTranslatorScreenEvent.OnBackPressed(navController))
    }

    // Content receives onEvent as a plain function reference, so the child composables never see
    // the view model.
    Content(
        controller = navController,
        state = state,
        event = viewModel::onEvent
    )
}

/**
 * The default state and no-op event let Content compose with no view model. The column stacks the
 * toolbar, the image area and the bottom bar from top to bottom.
 */
@Composable
private fun Content(
    controller: NavController,
    state: DocumentTranslatorScreenState = DocumentTranslatorScreenState(),
    event: (DocumentTranslatorScreenEvent) -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Toolbar(
            controller, Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            state, event
        )
        // weight(1f) gives the image area all the height left after the toolbar and bottom bar are
        // measured.
        ImageContent(Modifier.fillMaxSize().weight(1f), state, event)
        BottomBar(Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            state, event)
    }
}

@Composable
private fun Toolbar(
    controller: NavController,
    modifier: Modifier = Modifier,
    state: DocumentTranslatorScreenState = DocumentTranslatorScreenState(),
    event: (DocumentTranslatorScreenEvent) -> Unit = {}
) {
    // theme supplies the switch colours and the close icon tint.
    val theme = LocalAppTheme.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The switch shows isTranslatedDocument but ignores the new checked value it is given. It
        // only sends SwitchDocument, so it moves only when the view model flips that state.
        Switch(
            checked = state.isTranslatedDocument,
            onCheckedChange = {
                event(DocumentTranslatorScreenEvent.SwitchDocument)
            },
            modifier = Modifier.scale(0.9f),
            enabled = state.canSwitchDocument,
            colors = SwitchDefaults.colors(
                checkedThumbColor = theme.switchThumbChecked,
                checkedTrackColor = theme.switchTrackChecked,
                checkedBorderColor = theme.switchTrackStrokeChecked,
                uncheckedThumbColor = theme.switchThumbUnchecked,
                uncheckedTrackColor = theme.switchTrackUnchecked,
                uncheckedBorderColor = theme.switchTrackStrokeUnchecked
            )
        )
        Spacer(12.dp)

        // The selector's events are mapped one by one to screen events. The input and output
        // language events carry the controller because picking a language needs navigation; any
        // other selector event is ignored.
        LanguageSelector(
            Modifier.fillMaxWidth().weight(1f),
            style = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V2,
            state = state.languageSelectorState,
            onEvent = { languageSelectorEvent ->
                when (languageSelectorEvent) {
                    LanguageSelectorEvent.ChangeInputLanguage -> {
                        event(DocumentTranslatorScreenEvent.ChangeInputLanguage(controller))
                    }
                    LanguageSelectorEvent.ChangeOutputLanguage -> {
                        event(DocumentTranslatorScreenEvent.ChangeOutputLanguage(controller))
                    }
                    LanguageSelectorEvent.SwapLanguages -> {
                        event(DocumentTranslatorScreenEvent.SwapLanguages)
                    }
                    else -> {}
                }
            }
        )

        Spacer(12.dp)

        // The close icon sends the same OnBackPressed event as the system back handler, so both
        // exits behave alike.
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickableNoRipple(
                    onClick = {
                        event(DocumentTranslatorScreenEvent.OnBackPressed(controller))
                    }
                ),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(theme.documentTranslatorCloseIconTint, BlendMode.SrcIn)
        )
    }
}

/**
 * The image shown depends on recognizeState. On success it shows imageBySwitchState, which follows
 * the switch. While loading it shows the original image softened, with a spinner on top. On error
 * it falls back to the original image. A null bitmap in any branch leaves the centred box empty.
 */
@Composable
private fun ImageContent(
    modifier: Modifier = Modifier,
    state: DocumentTranslatorScreenState = DocumentTranslatorScreenState(),
    event: (DocumentTranslatorScreenEvent) -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        when (state.recognizeState) {
            is DocumentRecognizerResult.Success -> state.imageBySwitchState?.let { image ->
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
            is DocumentRecognizerResult.Loading -> {
                // The outer box stacks the softened image and the spinner; both are centred, and
                // the spinner, declared later, draws on top.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Blur is only available from API 29; older versions get a translucent overlay instead
                        val imageModifier = Modifier
                            .fillMaxSize()
                            .conditional(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // The two conditional calls have opposite tests, so exactly one
                                // applies. On API 29 and above, clipping to 4dp corners before the
                                // 40dp blur keeps the blurred image inside a rounded rectangle.
                                clip(RoundedCornerShape(4.dp)).blur(40.dp)
                            }
                            .conditional(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                // Below API 29 the image is drawn unblurred over the surface
                                // colour at 55% alpha.
                                background(MaterialTheme.colorScheme.surface.copy(alpha = 0.55f))
                            }
                        // If no original image is held yet, only the spinner appears during
                        // loading.
                        state.originalImage?.let { image ->
                            Image(
                                bitmap = image.asImageBitmap(),
                                contentDescription = null,
                                modifier = imageModifier,
                            )
                        }
                    }

                    // A transparent track with a round cap leaves only the moving arc visible over
                    // the image.
                    CircularProgressIndicator(
                        modifier = Modifier.padding(4.dp),
                        color = Scooter,
                        strokeWidth = 4.dp,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
            is DocumentRecognizerResult.Error -> state.originalImage?.let { image ->
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Each of the three actions has its own state flag: canShareDocument, canDownloadDocument and
 * canTakeNewScan. Share and download pass the context to the view model.
 */
@Composable
private fun BottomBar(
    modifier: Modifier = Modifier,
    state: DocumentTranslatorScreenState = DocumentTranslatorScreenState(),
    event: (DocumentTranslatorScreenEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // One shape object is shared by the icon borders and the scan button background so their
    // corners match.
    val buttonShape = RoundedCornerShape(10.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The share icon's 1dp border uses the same theme colour as its tint. When
        // canShareDocument is false, taps are disabled but the icon looks the same.
        Image(
            painter = painterResource(R.drawable.ic_share),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .border(
                    width = 1.dp,
                    color = theme.documentTranslatorCloseIconTint,
                    shape = buttonShape
                )
                .clickableNoRipple(
                    enabled = state.canShareDocument,
                    onClick = {
                        event(DocumentTranslatorScreenEvent.Share(context))
                    }
                ),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(theme.documentTranslatorCloseIconTint, BlendMode.SrcIn)
        )
        Spacer(14.dp)
        // The download button follows the same pattern as share, gated by canDownloadDocument and
        // sending Download with the context.
        Image(
            painter = painterResource(R.drawable.ic_download),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .border(
                    width = 1.dp,
                    color = theme.documentTranslatorCloseIconTint,
                    shape = buttonShape
                )
                .clickableNoRipple(
                    enabled = state.canDownloadDocument,
                    onClick = {
                        event(DocumentTranslatorScreenEvent.Download(context))
                    }
                ),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(theme.documentTranslatorCloseIconTint, BlendMode.SrcIn)
        )
        Spacer(24.dp)
        // The modifier order sets the hit area: the background is drawn first, then 10dp of
        // padding is applied before clickable. Only the inner area responds to taps. This button
        // only sends OneMoreScan; the cropper itself is launched solely by the isCallNewScan
        // effect above.
        Text(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = theme.documentTranslatorOneMoreScanBackground,
                    shape = buttonShape
                )
                .padding(10.dp)
                .clickableNoRipple(
                    enabled = state.canTakeNewScan,
                    onClick = {
                        event(DocumentTranslatorScreenEvent.OneMoreScan)
                    }
                ),
            text = stringResource(R.string.one_more_scan),
            color = theme.documentTranslatorOneMoreScanText,
            fontFamily = kumbhFontFamily,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
