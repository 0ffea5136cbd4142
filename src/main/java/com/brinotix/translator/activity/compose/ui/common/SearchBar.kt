/*
 * Provides a full-width, single-line search field whose background, border, icon, hint and text
 * colors all come from a SearchBarColors value. Text and change events are passed straight
 * through, so the caller must hold the text and update it.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brinotix.translator.R

@Composable
fun SearchBar(
    text : String = "",
    onValueChange: (String) -> Unit = {},
    colors : SearchBarColors = SearchBarColors()
) {
    // One radius is shared by the background and border shapes, so their rounded corners line up.
    val radius = 14.dp
    // Background and border are applied before padding, so the 16dp horizontal and 12dp vertical
    // inset sits inside the stroked outline. The hint always uses the language-name string
    // resource.
    TextField(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colors.background,
                shape = RoundedCornerShape(radius)
            )
            .border(
                1.dp,
                colors.stroke,
                RoundedCornerShape(radius)
            )
            .padding(16.dp, 12.dp),
        value = text,
        onValueChange = onValueChange,
        leadingIcon = TextFieldIconConfig(R.drawable.ic_baseline_search_24, colors.iconTint),
        iconSpacing = 8.dp,
        textConfig = TextFieldTextConfig(colors.text, 16.sp),
        hintConfig = TextFieldHintConfig(colors.hint, 16.sp, R.string.enter_the_language_name),
        singleLine = true,
    )

}
