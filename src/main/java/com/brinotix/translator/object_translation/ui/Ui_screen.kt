/*
 * Builds the Compose camera screen for object translation: a full-size camera preview with a
 * detection rectangle drawn over it, and a column on top holding a toolbar, an empty measured
 * area, a banner view and a bottom inset filler. ObjectDetectionUI measures that empty area in
 * window dp and writes its top and bottom both into the ObjectTranslation bounds flow and into
 * local state. The bottom value from that state is passed to BoundBox. BoundBox collects detected
 * bounds with a nested translation state and draws a labelled border there. Two top-level
 * variables carry analytics state between compositions, and both screens need findActivity to
 * reach an AppCompatActivity.
 */
package com.brinotix.translator.object_translation.ui

import android.content.Context
import android.content.ContextWrapper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.brinotix.translator.object_translation.R
import com.brinotix.translator.object_translation.ObjectTranslateState
import com.brinotix.translator.object_translation.ObjectTranslation
import com.brinotix.translator.object_translation.utils.AppTranslator
import com.brinotix.translator.object_translation.utils.CameraXPreview
import com.brinotix.translator.object_translation.utils.ObjectTranslationUiResources
import com.brinotix.translator.utils.firebase.sendFirebaseEvent
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import org.koin.compose.koinInject

/**
 * When true at composition, one "obj_changeLanguage_done" event is sent and the flag is cleared,
 * so each setting yields exactly one event.
 */
var isFromObjDetected = false
/**
 * Last successful translation, kept at top level so it outlives recompositions and even leaving
 * the screen; used to send "obj_itemDetected" only when the text changes.
 */
private var lastRecognizedText: String? = null

@Composable
fun ObjectDetectionUI() {
    val context = LocalContext.current
    val activity = context.findActivity()
    val density = LocalDensity.current
    rememberSystemUiController().setStatusBarColor(ThemeValues.colors.toolbarBackgroundColor)
    val objectProvider = koinInject<ObjectTranslation>()
    // Remembered so the AndroidView factory below returns the same camera view on every
    // recomposition.
    val preview = remember { CameraXPreview(activity, objectProvider) }
    val uiRes: ObjectTranslationUiResources = koinInject()
    // Inflated without a parent and filled by showBanner once, inside remember.
    val banner = remember {
        (activity.layoutInflater.inflate(R.layout.banner, null) as FrameLayout).apply {
            uiRes.showBanner(activity, this)
        }
    }

    // Placeholder until the first layout pass. With a bottom of 1.dp, BoundBox's check
    // detectBottom - top >= 40.dp fails for any top above -39.dp, so no box shows before
    // measuring.
    var detectTopBottom by remember { mutableStateOf(1.dp to 1.dp) }
    LaunchedEffect(Unit) {
        sendFirebaseEvent("obj_open")
    }

    // Runs in the composition body, not in an effect, so the flag is checked on every
    // recomposition; clearing it keeps the event from repeating.
    if (isFromObjDetected) {
        isFromObjDetected = false
        sendFirebaseEvent("obj_changeLanguage_done")
    }

    // Surface stacks its children, so the Column below draws over the camera preview and the
    // BoundBox overlay.
    Surface(modifier = Modifier.background(Color.Black)) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            AndroidView({ preview }, modifier = Modifier.fillMaxSize())
            BoundBox(detectTopBottom.second)
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Toolbar()
                Space16()
            }
            // weight(1F) gives this Box all height left after the toolbar, spacer, banner and
            // inset filler; that remainder is the detection area.
            Box(modifier = Modifier.weight(1F), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .onGloballyPositioned {
                            // Window pixels are converted to dp, e.g. top 200px at density 2.5
                            // becomes 80.dp. This runs on every layout change, so the flow and the
                            // local state follow the area as the banner or insets resize.
                            val topPx = it.boundsInWindow().top
                            val bottomPx = it.boundsInWindow().bottom
                            val top = with(density) { topPx.toDp() }
                            val bottom = with(density) { bottomPx.toDp() }
                            objectProvider.boundsStateFlow.value = top to bottom
                            detectTopBottom = top to bottom
                        }, contentAlignment = Alignment.TopStart
                ) {

                }
            }
            // The banner's height is taken from the weighted area above it, shrinking the
            // detection region.
            AndroidView({ banner }, modifier = Modifier.fillMaxWidth())
            // Height equals the bottom system-bar inset, painted with backColor so the banner sits
            // above the navigation bar.
            Box(
                modifier = Modifier
                    .height(
                        WindowInsets.systemBars
                            .asPaddingValues()
                            .calculateBottomPadding()
                    )
                    .background(ThemeValues.colors.backColor)
                    .fillMaxWidth()
            )
        }
    }

}

/**
 * A 56.dp row with a back button on the left and, filling the rest, a tappable language selector
 * aligned to the end.
 */
@Composable
private fun Toolbar() {
    val uiRes: ObjectTranslationUiResources = koinInject()
    val context = LocalContext.current
    val activity = context.findActivity()
    val provider = koinInject<AppTranslator>()
    // The flow is fetched once. collectAsState without an initial value reads the StateFlow's
    // current value.
    val selectedLngFlow = remember { provider.selectedLanguage }
    val language = selectedLngFlow.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(ThemeValues.colors.toolbarBackgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .size(48.dp)
                .clickNoRipple {
                    // Goes through the activity's dispatcher so any registered back callbacks run
                    // before the default finish.
                    activity.onBackPressedDispatcher.onBackPressed()
                }, contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = backButtonRes),
                contentDescription = null,
                tint = ThemeValues.colors.accentColor
            )
        }
        // The whole weighted area, label, language name and arrow, opens language selection.
        Row(
            modifier = Modifier.weight(1F)
                .clickNoRipple { provider.navigateToLanguageSelection(activity) },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Capitalize only the first letter of the lower-cased label
            var text = stringResource(id = uiRes.translateToResId).lowercase()
            // Example: "TRANSLATE TO" becomes "translate to", then "Translate to"; the check
            // avoids indexing an empty string.
            if (text.isNotEmpty()) {
                text = text[0].titlecase() + text.substring(1)
            }
            Text(
                text = text,
                color = ThemeValues.colors.accentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(uiRes.fontResId))
            )

            Space(4.dp)

            // Reads the StateFlow's value, so a new selection recomposes this label with the
            // localized name.
            Text(
                text = language.value.language.getLocalizedLanguageName(context = context),
                color = ThemeValues.colors.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(uiRes.fontResId))
            )
            Space(8.dp)
            Icon(
                painter = painterResource(id = dropDownIconRes),
                contentDescription = null,
                tint = ThemeValues.colors.dropDownIconTint
            )
            Space(24.dp)

        }
    }
}

/**
 * Draws a border at the bounds from flowWithTopAndBottomBounds with the translated text in a tag
 * at its top-left corner; detectBottom hides boxes that start too near the bottom of the detection
 * area.
 */
@Composable
fun BoundBox(detectBottom: Dp) {
    val uiRes: ObjectTranslationUiResources = koinInject()
    val objectProvider = koinInject<ObjectTranslation>()
    val boundsFlow = remember { objectProvider.flowWithTopAndBottomBounds }
    // Starts as null, so nothing is drawn until the first emission.
    val boundsInfoWithText by boundsFlow.collectAsState(initial = null)
    // The nested translation flow is collected too; any state other than Success gives null, yet
    // the box is still drawn below with an empty label.
    val text = boundsInfoWithText?.translatedText?.collectAsState()?.value?.let { state ->
        if (state is ObjectTranslateState.Success) state.text else null
    }

    // null never overwrites the stored text, so "cup", null, "cup" sends one event, while "cup"
    // then "mug" sends two.
    if (lastRecognizedText != text && text != null) sendFirebaseEvent("obj_itemDetected")
    if (text != null) lastRecognizedText = text

    boundsInfoWithText?.boundsDp?.let { dpBounds ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier
                    .offset(dpBounds.left, dpBounds.top)
                    .alpha(if (dpBounds.height >= 40.dp && detectBottom - dpBounds.top >= 40.dp) 1F else 0.0F)
                    .width(dpBounds.width)
                    .height(dpBounds.height)
                    .border(
                        borderStrokeWidth,
                        ThemeValues.colors.accentColor,
                        RoundedCornerShape(borderRoundedCorner)
                    ), contentAlignment = Alignment.TopStart
            ) {
                // Corners run topStart, topEnd, bottomEnd, bottomStart: the top-start corner
                // matches the border radius, top-end stays square.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .background(
                            ThemeValues.colors.accentColor,
                            RoundedCornerShape(
                                borderRoundedCorner, 0.dp, borderRoundedCorner, 4.dp
                            )
                        ), contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = text ?: "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(8.dp),
                        color = ThemeValues.colors.onAccentColor,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(uiRes.fontResId))
                    )
                }
            }
        }

    }
}

/**
 * The larger of the two values, so a box never starts above the detection area: area 80.dp, top
 * 50.dp gives 80.dp.
 */
fun calculateTop(topDetectArea: Dp, top: Dp) = if (topDetectArea <= top) top else topDetectArea

/**
 * Cuts the height by the part above the area so the bottom edge stays put: area 80.dp, top 50.dp,
 * height 100.dp gives 70.dp, still ending at 150.dp. A box entirely above the area gets zero or
 * negative height.
 */
fun calculateHeight(topDetectArea: Dp, height: Dp, top: Dp) =
    if (topDetectArea > top) height - (topDetectArea - top) else height


/**
 * Unwraps ContextWrapper layers until an AppCompatActivity is found; any other context chain
 * throws, which both composables above rely on not happening.
 */
fun Context.findActivity(): AppCompatActivity {
    var context = this
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    throw IllegalStateException("no activity")
}

/**
 * indication = null removes the ripple and any pressed visual; the click still fires normally.
 */
fun Modifier.clickNoRipple(action: () -> Unit) =
    clickable(interactionSource = MutableInteractionSource(), indication = null) {
        action()
    }

/**
 * Fixed square spacers, so each adds the same gap in a Row or a Column.
 */
@Composable
fun Space24() {
    Spacer(modifier = Modifier.height(24.dp).width(24.dp))
}

@Composable
fun Space16() {
    Spacer(modifier = Modifier.height(16.dp).width(16.dp))
}

@Composable
fun Space8() {
    Spacer(modifier = Modifier.height(8.dp).width(8.dp))
}

/**
 * Square so one helper serves as horizontal spacing in a Row and vertical spacing in a Column.
 */
@Composable
fun Space(size: Dp) {
    Spacer(modifier = Modifier.height(size).width(size))
}
