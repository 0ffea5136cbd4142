/*
 * Draws the translator's language bar in several looks. Most show the input and output language
 * names with a swap button between them; one shows only the output language after a "translate to"
 * label. Callers reach a private variant through the two public LanguageSelector overloads, chosen
 * by LanguageSelectorStyle or by LanguageSelectorType, or through LanguageSelectorV2. Every
 * variant reads names from LanguageSelectorState and colors from LocalAppTheme. Taps only send
 * LanguageSelectorEvent values to the handler, so the shown names change only when the caller
 * passes a new state. The one piece of local state is the swap icon's target angle, which each
 * swap variant remembers on its own.
 */
package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ui.common.Spacer
import com.brinotix.translator.activity.compose.ui.theme.LocalAppTheme
import com.brinotix.translator.activity.compose.ui.theme.SilverChalice
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.activity.compose.ui.theme.kumbhFontFamily
import com.brinotix.translator.utils.ext.capitalize

// Picks one of the language selector variants from the style and forwards the modifier,
// state and onEvent handler to it.
@Composable
fun LanguageSelector(
    modifier: Modifier = Modifier,
    style: LanguageSelectorStyle = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {},
) {

    // Every style has its own branch and there is no else, so a new LanguageSelectorStyle value
    // needs a variant added here. Each variant takes the same modifier, state and onEvent arguments,
    // in that order.
    when(style) {
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE -> LanguageSwapLanguage(modifier, state, onEvent)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V2 -> LanguageSwapLanguageV2(modifier, state, onEvent)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V3 -> LanguageSwapLanguageV3(modifier, state, onEvent)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V4 -> LanguageSwapLanguageV4(modifier, state, onEvent)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V5 -> LanguageSwapLanguageV5(modifier, state, onEvent)
        LanguageSelectorStyle.TRANSLATE_TO_LANGUAGE -> TranslateToLanguage(modifier, state, onEvent)
    }

}

// Row with the input and output language labels and a swap button between them.
@Composable
private fun LanguageSwapLanguage(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // Target angle of the swap icon, starting at 90 degrees. It only grows, so taps move it 90 →
    // 270 → 450, and the animation always turns the same way instead of wrapping at 360.
    var rotationAngle by remember { mutableStateOf(90f) }

    // Each swap turns the icon by another 180 degrees
    val animateRotation by animateFloatAsState(
        targetValue = rotationAngle,
        animationSpec = tween(durationMillis = 300), label = ""
    )
    // remember keyed on onEvent keeps the same lambda instance across recompositions and builds a
    // new one only when the caller passes a different handler, so the click modifiers below are
    // not handed a fresh function on every recomposition.
    val onInputClick: () -> Unit = remember(onEvent) {
        { onEvent(LanguageSelectorEvent.ChangeInputLanguage) }
    }
    // The lambda captures the delegated rotationAngle state, not a copied float, so its increment
    // is seen by the next composition even though the lambda itself is remembered.
    val onSwapClick: () -> Unit = remember(onEvent) {
        {
            // The icon turns on every tap whether or not the caller then changes state; the angle
            // is kept locally and never derived from the languages.
            rotationAngle += 180f
            onEvent(LanguageSelectorEvent.SwapLanguages)
        }
    }
    val onOutputClick: () -> Unit = remember(onEvent) {
        { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) }
    }

    val fontFamily = kumbhFontFamily
    // Children are the input pill, the fixed 56dp swap box and the output pill. The pills both
    // have weight 1f and split the remaining width equally: a 360dp wide row gives each (360 - 56)
    // / 2 = 152dp.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Modifier order sets the look. requiredHeight fixes 56dp and the 10dp vertical padding
        // leaves a 36dp band. Background, border and tap area come after the padding and offset,
        // so they cover only that band, moved 16dp toward the swap box so the pill runs under its
        // left edge.
        Row(
            modifier = Modifier
                .then(Modifier
                    .requiredHeight(56.dp)
                    .weight(1f).padding(0.dp, 10.dp)
                    .offset(x = 16.dp))

                .background(
                    theme.languageSelectorLSLBackground,
                    RoundedCornerShape(14.dp)
                )
                .border(
                    1.dp, theme.languageSelectorLSLBorder,
                    RoundedCornerShape(14.dp)
                )
                .clickableNoRipple(
                    debounce = true,
                    onClick = onInputClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Names wider than 100dp wrap to a second line and are then cut with an ellipsis. The
            // text comes from getLocalizedLanguageName with the current context.
            Text(
                text = state.inputLanguage.getLocalizedLanguageName(context), color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(8.dp, 0.dp).widthIn(0.dp, 100.dp)
            )
            // With contentDescription null, accessibility services do not announce the dropdown
            // icon; only the label text is read.
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
        // zIndex(1f) draws this box above both pills, which are offset 16dp into its space, so the
        // square swap button shows on top of the overlap. The swap tap is attached without the
        // debounce flag that the two pills pass.
        Box(modifier = Modifier
            .size(56.dp)
            .background(
                theme.languageSelectorLSLBackground,
                RoundedCornerShape(16.dp)
            )
            .border(
                1.dp,
                theme.languageSelectorLSLBorder,
                RoundedCornerShape(16.dp)
            )
            .zIndex(1f)
            .clickableNoRipple(onClick = onSwapClick), contentAlignment = Alignment.Center) {
            // The icon is rotated, not the box, so the square background stays still while the
            // arrow turns.
            Icon(
                painter = painterResource(id = R.drawable.ic_swap),
                contentDescription = null,
                modifier = Modifier.rotate(animateRotation),
                tint = theme.languageSelectorLSLSwapIconTint
            )
        }
        // Mirror of the input pill: the offset is -16dp, so this pill slides left under the right
        // edge of the swap box.
        Row(
            modifier = Modifier
                .then(Modifier
                    .requiredHeight(56.dp)
                    .weight(1f).defaultMinSize(minHeight = 40.dp).padding(0.dp, 10.dp)
                    .offset(x = (-16).dp))
                .background(
                    theme.languageSelectorLSLBackground,
                    RoundedCornerShape(14.dp)
                )
                .border(
                    1.dp, theme.languageSelectorLSLBorder,
                    RoundedCornerShape(14.dp)
                )
                .clickableNoRipple(
                    debounce = true,
                    onClick = onOutputClick
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier.padding(8.dp, 0.dp).widthIn(0.dp, 100.dp)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
    }
}

/**
 * Flat variant: one shared rounded background on the outer row, single-line labels and a swap
 * button with no border of its own. It is reached through LanguageSelectorV2,
 * LANGUAGE_SWAP_LANGUAGE_V2 and LanguageSelectorType.APP.
 */
@Composable
private fun LanguageSwapLanguageV2(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {}
) {
    val context = LocalContext.current
    // Target angle of the swap icon; each swap turns it by another half turn.
    var rotation by remember { mutableStateOf(90f) }
    val angle by animateFloatAsState(
        targetValue = rotation,
        animationSpec = tween(300),
        label = ""
    )
    val currentTheme = LocalAppTheme.current
    val eventInputLang = remember(onEvent) { { onEvent(LanguageSelectorEvent.ChangeInputLanguage) } }
    // Same pattern as the V1 selector: the remembered lambda writes the delegated rotation state,
    // so each tap raises the target by 180 and the 300ms tween animates the icon from its current
    // angle.
    val eventSwapLang = remember(onEvent) {
        {
            rotation += 180f
            onEvent(LanguageSelectorEvent.SwapLanguages)
        }
    }
    val eventOutputLang = remember(onEvent) { { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) } }


    Row(
        modifier = modifier
            .background(
                color = currentTheme.languageSelectorLSLV2Background,
                shape = RoundedCornerShape(14.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // fillMaxWidth comes before weight, but inside the row weight(1f) fixes the width, so both
        // sides get equal halves of what the swap box leaves. The click modifier follows
        // padding(10.dp), so only the area inside that 10dp inset reacts to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(10.dp)
                .clickableNoRipple(debounce = true, onClick = eventInputLang),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Unlike the two-line V1 labels, these use maxLines = 1 with no width cap. A long name
            // is cut with an ellipsis once it fills its half, minus the 8dp spacer and the
            // dropdown icon.
            Text(
                modifier = Modifier,
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = currentTheme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = currentTheme.languageSelectorLSLV2DropdownIconTint,
            )
        }
        // defaultMinSize only sets a floor, so the box is at least 40 by 40dp and grows if the
        // swap icon is larger.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple(onClick = eventSwapLang),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                modifier = Modifier.rotate(angle),
                tint = currentTheme.languageSelectorLSLV2SwapIconTint,
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(10.dp)
                .clickableNoRipple(debounce = true, onClick = eventOutputLang),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier = Modifier,
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = currentTheme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = currentTheme.languageSelectorLSLV2DropdownIconTint
            )
        }
    }
}

/**
 * The previews render a default state with a no-op handler, so taps in the preview send events
 * nowhere.
 */
@Preview(showBackground = true)
@Composable
fun LanguageSelectorV1Preview() {
    // With no selectorType given this is the style dispatcher, whose default style
    // LANGUAGE_SWAP_LANGUAGE is the V1 selector.
    LanguageSelector(
        state = LanguageSelectorState(),
        onEvent = {},
    )
}

/**
 * Public entry to the V2 variant. fillMaxWidth is appended after the caller's modifier, so the bar
 * takes the full width left by whatever the caller applied first.
 */
@Composable
fun LanguageSelectorV2(
    state: LanguageSelectorState,
    onEvent: (LanguageSelectorEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    LanguageSwapLanguageV2(modifier = modifier.fillMaxWidth(), state = state, onEvent = onEvent)
}

@Preview(showBackground = true)
@Composable
fun LanguageSelectorV2Preview() {
    LanguageSelectorV2(
        state = LanguageSelectorState(),
        onEvent = {}
    )
}

/**
 * Picks the variant in the second LanguageSelector overload: KEYBOARD gives the bordered V1 bar
 * and APP the flat V2 bar.
 */
enum class LanguageSelectorType {
    KEYBOARD,
    APP
}

/**
 * This overload is chosen when a selectorType is passed; unlike the style overload, state and
 * onEvent have no defaults here. The APP branch goes through LanguageSelectorV2 and so gets the
 * added fillMaxWidth, which KEYBOARD does not.
 */
@Composable
fun LanguageSelector(
    selectorType: LanguageSelectorType,
    state: LanguageSelectorState,
    onEvent: (LanguageSelectorEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // KEYBOARD draws the V1 selector, the LANGUAGE_SWAP_LANGUAGE variant.
    when (selectorType) {
        LanguageSelectorType.KEYBOARD -> {
            LanguageSwapLanguage(modifier, state, onEvent)
        }

        LanguageSelectorType.APP -> LanguageSelectorV2(state, onEvent, modifier)
    }
}

// Input language selector, rotating swap button and output language selector in one bar.
@Composable
private fun LanguageSwapLanguageV3(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    // Like the V1 target angle, this starts at 90 and grows by 180 per accepted tap. Unlike V1,
    // the click lambdas below are built inline on each composition rather than remembered.
    var rotationState by remember { mutableStateOf(90f) }
    val rotation by animateFloatAsState(rotationState, animationSpec = tween(300), label = "")

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Same layout rules as the V1 pills, but with 8dp vertical padding instead of 10. That
        // leaves a 40dp band inside the 56dp required height, offset 16dp under the round swap
        // button. The isSpeaking check sits only on the swap button, so this row still sends
        // ChangeInputLanguage while speaking.
        Row(
            modifier =
                Modifier
                    .requiredHeight(56.dp)
                    .weight(1f)
                    .padding(vertical = 8.dp)
                    .offset(x = 16.dp)
                    .background(theme.languageSelectorLSLBackground, shape = RoundedCornerShape(14.dp))
                    .border(1.dp, theme.languageSelectorLSLBorder, RoundedCornerShape(14.dp))
                    .clickableNoRipple(debounce = true) { onEvent(LanguageSelectorEvent.ChangeInputLanguage) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier =
                    Modifier
                        .padding(horizontal = 8.dp)
                        .widthIn(max = 100.dp),
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }

        // CircleShape makes this the round form of the V1 square button; zIndex(1f) keeps it drawn
        // above both offset pills.
        Box(
            modifier =
                Modifier
                    .size(56.dp)
                    .background(theme.languageSelectorLSLBackground, shape = CircleShape)
                    .border(1.dp, theme.languageSelectorLSLBorder, CircleShape)
                    .zIndex(1f)
                    .clickableNoRipple {
                        // While state.isSpeaking is true the tap does nothing: the icon does not
                        // turn and SwapLanguages is not sent.
                        if (!state.isSpeaking) {
                            rotationState += 180f
                            onEvent(LanguageSelectorEvent.SwapLanguages)
                        }
                    },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                modifier = Modifier.rotate(rotation),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLSwapIconTint,
            )
        }

        // Mirror of the input pill with a -16dp offset; a tap sends ChangeOutputLanguage, also
        // while isSpeaking is true.
        Row(
            modifier =
                Modifier
                    .requiredHeight(56.dp)
                    .weight(1f)
                    .defaultMinSize(minHeight = 40.dp)
                    .padding(vertical = 8.dp)
                    .offset(x = (-16).dp)
                    .background(theme.languageSelectorLSLBackground, shape = RoundedCornerShape(14.dp))
                    .border(1.dp, theme.languageSelectorLSLBorder, RoundedCornerShape(14.dp))
                    .clickableNoRipple(debounce = true) { onEvent(LanguageSelectorEvent.ChangeOutputLanguage) },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                modifier =
                    Modifier
                        .padding(horizontal = 8.dp)
                        .widthIn(max = 100.dp),
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLDropdownIconTint,
            )
        }
    }
}

/**
 * Flat variant with a separate rounded background for each language pill instead of one shared
 * bar. It is reached only through LANGUAGE_SWAP_LANGUAGE_V5.
 */
@Composable
private fun LanguageSwapLanguageV5(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current

    // Target angle of the swap icon; each swap turns it by another half circle
    val rotated = remember { mutableStateOf(90f) }
    val rotation by animateFloatAsState(
        targetValue = rotated.value,
        animationSpec = tween(300), label = ""
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // background comes before padding, so the colored pill includes the 10dp inset. The click
        // modifier comes after padding and reacts only inside the inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV5Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(debounce = true) {
                    onEvent(LanguageSelectorEvent.ChangeInputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically

        ) {

            Text(

                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV5Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(8.dp)

            // The text uses the V5 text color, while this icon and the swap icon take their tints
            // from the V2 palette.
            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )

        }
        // Same rotation pattern as the other variants. Here the state is held as a MutableState
        // object and written through .value instead of through a delegated var.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple {
                    rotated.value += 180f
                    onEvent(LanguageSelectorEvent.SwapLanguages)
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier
                    .rotate(rotation),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2SwapIconTint
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV5Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(debounce = true) {
                    onEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV5Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = kumbhFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(8.dp)

            Icon(
                painter = painterResource(R.drawable.ic_dropdown),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2DropdownIconTint,
            )

        }
    }
}

// The language selector's swap row: the input language, the swap button and the output language.
@Composable
private fun LanguageSwapLanguageV4(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onEvent: (LanguageSelectorEvent) -> Unit = { },
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    val buttonRotation = remember { mutableStateOf(90f) }

    // Kept as a State object rather than delegated; the Icon below reads rotation.value inside its
    // modifier, so it follows the animated angle.
    val rotation = animateFloatAsState(
        targetValue = buttonRotation.value,
        animationSpec = tween(300),
        label = ""
    )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same pill as V5 but with the V2 background and text colors. The click is passed with
        // enabled = true and no debounce flag, unlike the V5 pills.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV2Background,
                    RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    enabled = true,
                    onClick = {
                        onEvent(LanguageSelectorEvent.ChangeInputLanguage)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.inputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painterResource(R.drawable.ic_dropdown),
                null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )
        }

        // A tap adds 180 to the target angle read from buttonRotation.value, then sends
        // SwapLanguages. Unlike the V3 swap button, there is no isSpeaking check.
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 40.dp, minHeight = 40.dp)
                .clickableNoRipple(
                    onClick = {
                        buttonRotation.value = buttonRotation.value + 180f
                        onEvent(LanguageSelectorEvent.SwapLanguages)
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.rotate(rotation.value),
                painter = painterResource(R.drawable.ic_swap),
                contentDescription = null,
                tint = theme.languageSelectorLSLV2SwapIconTint
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    theme.languageSelectorLSLV2Background,
                    RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    enabled = true,
                    onClick = {
                        onEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                    }
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontSize = 14.sp,
                fontFamily = kumbhFontFamily,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(8.dp)
            Icon(
                painterResource(R.drawable.ic_dropdown),
                null,
                tint = theme.languageSelectorLSLV2DropdownIconTint
            )
        }
    }
}

/**
 * Single-pill variant: a "translate to" label followed by the output language pill, pushed to the
 * end of the row. It has no swap button and never reads state.inputLanguage or state.isSpeaking.
 * Its handler parameter is named onUIEvent but receives the dispatcher's onEvent by position.
 */
@Composable
private fun TranslateToLanguage(
    modifier: Modifier = Modifier,
    state: LanguageSelectorState = LanguageSelectorState(),
    onUIEvent: (LanguageSelectorEvent) -> Unit = {},
) {
    val context = LocalContext.current
    val theme = LocalAppTheme.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        //
        // 1. UI Contents (right side)
        //
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
        // The label color is the fixed SilverChalice constant rather than a theme value, and the
        // string passes through the capitalize extension before display.
        Text(
            modifier = Modifier,
            text = stringResource(R.string.translate_to).capitalize(),
            color = SilverChalice,
            fontFamily = geometriaFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis, // add ellipsis on overflow text
            maxLines = 1, // max line will make overflow ellipsis works
        )

        Spacer(16.dp)


        //
        // 2. UI Contents (left side)
        //
        Row(
            modifier = Modifier
                .background(
                    color = theme.languageSelectorLSLV2Background,
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(10.dp)
                .clickableNoRipple(
                    debounce = true,
                ) {
                    // The only event this variant sends; a tap inside the pill's 10dp inset asks
                    // for a new output language.
                    onUIEvent(LanguageSelectorEvent.ChangeOutputLanguage)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = state.outputLanguage.getLocalizedLanguageName(context),
                color = theme.languageSelectorLSLV2Text,
                fontFamily = kumbhFontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                maxLines = 1, // max line will make `overflow` ellipsis works
            )
            // The gap between the name and the dropdown icon is 36dp, wider than the 8dp used in
            // the other flat variants.
            Spacer(36.dp)
            Icon(
                modifier = Modifier,
                painter = painterResource(R.drawable.ic_dropdown),
                tint = theme.languageSelectorLSLV2DropdownIconTint,
                contentDescription = null,
            )
        }
    }
}
