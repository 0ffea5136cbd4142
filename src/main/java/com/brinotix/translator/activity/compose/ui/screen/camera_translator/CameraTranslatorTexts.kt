/*
 * Camera translator composables: a full-screen view of a saved photo, and three centred white
 * hints for the guide, the reached daily limit and an image without text, all sharing one private
 * text style.
 */
package com.brinotix.translator.activity.compose.ui.screen.camera_translator

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brinotix.core.imageprocessing.BitmapUtils
import com.brinotix.translator.R

/** The translated photo, read from the file the translator saved. */
@Composable
fun PhotoPreviewScreen(photoAbsolutePath: String?) {
    // Keyed on the path, so the file is loaded once per path; a null path or a load that throws
    // gives null, and nothing is drawn.
    val bitmap = remember(photoAbsolutePath) {
        photoAbsolutePath?.let { runCatching { BitmapUtils.loadBitmap(it) }.getOrNull() }
    }
    bitmap?.let {
        // Fit shows the whole photo at its aspect ratio, leaving bands where the screen's shape
        // differs.
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun GuideTextView() = HintText(stringResource(R.string.camera_translator_desc))

@Composable
fun LimitedTextView() = HintText(stringResource(R.string.camera_daily_limit_reached))

@Composable
fun NoTextFoundTextView() = HintText(stringResource(R.string.no_text_on_image))

@Composable
private fun HintText(text: String) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(12.dp)
    )
}
