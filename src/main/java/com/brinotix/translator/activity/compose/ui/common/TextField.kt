/*
 * A Compose text input row that puts optional tinted leading and trailing icons around a text
 * field, shows a hint while the field is empty, and can shrink the font so the text fits.
 * TextField handles focus: a tap on the row focuses the inner field, focus changes switch the
 * cursor between Scooter and transparent, and closing the keyboard clears focus.
 * AutoSizableTextField measures the text with Paragraph against its box constraints. It lowers the
 * font size step by step until the text fits the height and line limit, then passes that size to
 * BasicTextField.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.activity.compose.ext.clickableNoRipple
import com.brinotix.translator.activity.compose.ext.conditional
import com.brinotix.translator.activity.compose.ui.theme.Scooter

@Composable
fun TextField(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    layoutConfig: TextFieldLayoutConfig = TextFieldLayoutConfig(),
    leadingIcon: TextFieldIconConfig = TextFieldIconConfig(),
    trailingIcon: TextFieldIconConfig = TextFieldIconConfig(),
    iconSpacing: Dp = Dp.Unspecified,
    textConfig: TextFieldTextConfig = TextFieldTextConfig(),
    hintConfig: TextFieldHintConfig = TextFieldHintConfig(),
    singleLine: Boolean = false,
    autoSizeEnabled: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Sentences, keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Done
    ),
) {
    // Held in state so the onFocusChanged callback can change it and the cursorBrush below picks
    // up the new colour on recomposition; it starts as Scooter before any focus event arrives.
    val cursorColor = remember {
        mutableStateOf(Scooter)
    }

    // One requester is shared by the row's click handler and the inner field's focusRequester
    // modifier, so a tap anywhere on the row focuses the text field.
    val focusRequester = remember { FocusRequester() }

    val focusManager = LocalFocusManager.current

    // The caller's modifier gets a click with no ripple that focuses the field, so taps on padding
    // or space outside the text still start editing.
    val textFieldModifier = modifier.clickableNoRipple(
        onClick = {
            focusRequester.requestFocus()
        },
    )

    Row(
        modifier = textFieldModifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon is drawn only when visibilityRule returns true and iconRes is non-null; the
        // spacer sits inside the same let, so no gap is added when there is no icon.
        if (leadingIcon.visibilityRule()) {
            leadingIcon.iconRes?.let { iconRes ->
                val painter = painterResource(iconRes)
                // SrcIn tinting keeps the drawable's alpha but replaces its colours with iconTint;
                // the icon's own click runs leadingIcon.onClick.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple(onClick = { leadingIcon.onClick() }),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(
                        leadingIcon.iconTint,
                        blendMode = BlendMode.SrcIn
                    )
                )
                Spacer(
                    modifier = Modifier.width(
                        iconSpacing
                    )
                )
            }
        }

        // weight(1f) gives the field the width left over after the icons and spacers, and
        // fillMaxHeight applies only when the layout config asks for matching the parent.
        AutoSizableTextField(
            value = value,
            onValueChange = { result ->
                onValueChange(result)
            },
            modifier = Modifier
                .fillMaxWidth()
                .conditional(layoutConfig.isMatchParent) {
                    fillMaxHeight()
                }
                .weight(1f)
                .focusRequester(focusRequester)
                .onFocusChanged { focusState ->
                    cursorColor.value = if (focusState.isFocused) {
                        Scooter
                    } else {
                        Color.Transparent
                    }
                },
            singleLine = singleLine,
            textStyle = TextStyle(
                color = textConfig.textColor,
                fontSize = textConfig.textSize,
                fontWeight = textConfig.fontWeight,
                fontFamily = textConfig.fontFamily,
                textAlign = textConfig.textAlign
            ),
            decorationBox = {
                HintText(
                    visible = value.isEmpty(),
                    config = hintConfig
                )
                it()
            },
            cursorBrush = SolidColor(cursorColor.value),
            keyboardOptions = keyboardOptions,
            resizableOptions = ResizableOptions(maxFontSize = textConfig.textSize, minFontSize = 14.sp, enable = autoSizeEnabled)
        )

        // Mirrors the leading icon, but the spacer comes before the image so the gap stays between
        // the text and the icon.
        if (trailingIcon.visibilityRule()) {
            trailingIcon.iconRes?.let { iconRes ->
                Spacer(
                    modifier = Modifier.width(
                        iconSpacing
                    )
                )
                val painter = painterResource(iconRes)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clickableNoRipple(onClick = { trailingIcon.onClick() }),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(
                        trailingIcon.iconTint,
                        blendMode = BlendMode.SrcIn
                    )
                )
            }
        }
    }

    // Clearing focus here also fires onFocusChanged above, which turns the cursor transparent.
    OnKeyboardClosedEffect {
        focusManager.clearFocus()
    }
}


/**
 * Returns without composing anything when not visible; a null hintRes shows an empty string, and
 * font padding is turned off so the hint lines up with the field's text.
 */
@Composable
fun HintText(
    visible: Boolean = true,
    config: TextFieldHintConfig = TextFieldHintConfig(),
) {
    if (visible.not()) return
    val hintText = config.hintRes?.let {
        stringResource(id = it)
    } ?: ""
    Text(
        text = hintText,
        color = config.hintTextColor,
        fontSize = config.hintTextSize,
        fontWeight = config.fontWeight,
        fontFamily = config.fontFamily,
        textAlign = config.textAlign,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}

/**
 * Measures the text in a BoxWithConstraints so maxHeight and maxWidth are known before the font
 * size is chosen. The minFontSize parameter only feeds the default resizableOptions.
 */
@Composable
private fun AutoSizableTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    minFontSize: TextUnit = 32.sp,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        innerTextField()
    },
    cursorBrush: SolidColor = SolidColor(Color.Black),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    resizableOptions: ResizableOptions = ResizableOptions(minFontSize, minFontSize),
) {
    BoxWithConstraints(modifier = modifier) {
        // Each recomposition starts again from the largest size, so deleting text lets the font
        // grow back.
        var currentFontSize: TextUnit = resizableOptions.maxFontSize

        if (resizableOptions.enable) {
            // Copied to a local so the nested composable function can read the box constraints.
            val mConstraints = constraints

            // Lays the text out at the current font size within the available width
            @Composable
            fun calculateParagraph(): Paragraph = Paragraph(
                text = value,
                style = textStyle.copy(fontSize = currentFontSize),
                constraints = Constraints(maxWidth = mConstraints.maxWidth),
                density = LocalDensity.current,
                fontFamilyResolver = LocalFontFamilyResolver.current,
                maxLines = maxLines,
            )

            val localDensity = LocalDensity.current

            var textParagraph = calculateParagraph()

            // The text does not fit when its laid-out height in dp is taller than the box, or when
            // it needs more than maxLines lines.
            var heightExceeds =
                with(localDensity) { textParagraph.height.toDp() } > maxHeight || textParagraph.didExceedMaxLines

            // Shrink the font step by step until the text fits or the minimum size is passed
            while (heightExceeds) {
                // The minimum is checked before shrinking, so the final size can end up one step
                // below it. For example, with a scale factor of 0.9, a max of 20.sp and a min of
                // 14.sp, the sizes go 20, 18, 16.2, 14.58, 13.12 and then the loop stops at 13.12.
                if (currentFontSize < resizableOptions.minFontSize) {
                    break
                }
                // Multiplying by the factor makes each step smaller than the one before, rather
                // than subtracting a fixed amount.
                currentFontSize = currentFontSize * resizableOptions.scaleFactor
                textParagraph = calculateParagraph()
                heightExceeds =
                    with(localDensity) { textParagraph.height.toDp() } > maxHeight || textParagraph.didExceedMaxLines
            }

        }

        // The field fills the box width, which is the same maxWidth the paragraphs were measured
        // against, so the computed size matches what is drawn.
        val internalModifier = Modifier.fillMaxWidth()
        val internalTextStyle = textStyle.copy(fontSize = currentFontSize)

        // Only the font size differs from the caller's textStyle; every other style property
        // passes through unchanged.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = internalModifier,
            textStyle = internalTextStyle,
            singleLine = singleLine,
            decorationBox = decorationBox,
            cursorBrush = cursorBrush,
            keyboardOptions = keyboardOptions,
            maxLines = maxLines,
        )
    }
}
