/*
 * Maps each block ML Kit finds in a bitmap to a TextBlockData. The box is the union of the block's
 * non-blank lines' boxes, and the background is one sampled pixel. The text colour is black or
 * white, picked by that pixel's brightness.
 */
package com.brinotix.core.imageprocessing

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.brinotix.translator.document.ext.await
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/**
 * Recognizes the text blocks of a bitmap with ML Kit's text recognizer.
 */
object TextRecognitionHelper {

    suspend fun recognizeText(bitmap: Bitmap): List<TextBlockData> {
        // A new client is made for each call, and finally closes it whether recognition succeeds
        // or throws; an error still reaches the caller.
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val text = try {
            recognizer.process(InputImage.fromBitmap(bitmap, 0)).await()
        } finally {
            recognizer.close()
        }
        return text.textBlocks.mapNotNull { block ->
            val lines = block.lines.filter { it.text.isNotBlank() }
            val boxes = lines.mapNotNull { it.boundingBox }
            // Blocks with no non-blank line, or none with a box, are dropped, so an image without
            // text gives an empty list.
            if (lines.isEmpty() || boxes.isEmpty()) return@mapNotNull null
            // Copies the first box, so union grows the copy and not the line's own Rect.
            val box = Rect(boxes.first()).apply { boxes.forEach { union(it) } }
            val bgColor = backgroundColor(bitmap, box)
            TextBlockData(
                originalText = lines.joinToString("\n") { it.text },
                boundingBox = box,
                textColor = if (luminance(bgColor) > 0.5f) Color.BLACK else Color.WHITE,
                bgColor = bgColor,
            )
        }
    }

    /** The colour just outside the block's top-left corner, inside the picture. */
    private fun backgroundColor(bitmap: Bitmap, box: Rect): Int {
        val x = (box.left - 1).coerceIn(0, bitmap.width - 1)
        val y = (box.top - 1).coerceIn(0, bitmap.height - 1)
        return bitmap.getPixel(x, y)
    }

    private fun luminance(color: Int): Float =
        (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f
}
