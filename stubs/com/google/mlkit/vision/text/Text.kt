// Stand-in for ML Kit's recognised Text (ML Kit is not served): blocks of lines, each line with
// its text and its box in the image, as TextRecognizer builds them from tesseract's words.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text internal constructor(val textBlocks: List<TextBlock>) {

    val text: String
        get() = textBlocks.joinToString("\n") { block -> block.lines.joinToString("\n") { it.text } }

    class TextBlock internal constructor(val lines: List<Line>)

    class Line internal constructor(val text: String, val boundingBox: Rect?)
}
