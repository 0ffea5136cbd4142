/*
 * Shows one language as a row: a 24dp flag, an 8dp gap, then the localized language name with its
 * localized region name below when one exists. The region name is looked up once from the current
 * context and controls both whether the second line appears and how the row aligns vertically. The
 * two text lines take separate colors, both black by default.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily
import com.brinotix.translator.languages.model.Language

@Composable
fun TranslateLanguage(
    language: Language,
    textColor: Color = Color.Black,
    regionColor: Color = Color.Black,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // A null result means the language has no region line; it is read before the Row because the
    // row's alignment depends on it.
    val regionName = language.getLocalizedRegionName(context)

    // With no region, the single name line is centered against the flag; with a region, the
    // two-line column is top-aligned so the name sits level with the flag's top.
    Row(
        modifier = modifier,
        verticalAlignment = if (regionName == null) Alignment.CenterVertically else Alignment.Top
    ) {
        // The flag has no content description, so accessibility services read only the text beside
        // it.
        Image(
            modifier = Modifier
                .size(24.dp),
            contentScale = ContentScale.Fit,
            painter = painterResource(id = language.flag),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(8.dp))

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = language.getLocalizedLanguageName(context = context),
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = geometriaFontFamily
            )

            // The 4dp gap and the smaller 12sp region line are only emitted when a region name
            // exists.
            regionName?.let {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = it,
                    color = regionColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = geometriaFontFamily
                )
            }
        }
    }
}
