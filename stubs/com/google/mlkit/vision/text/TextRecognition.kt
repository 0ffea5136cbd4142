// Stand-in for ML Kit's text recognition (ML Kit is not served): the bitmap is written to a temp
// PNG and handed to Debian's tesseract (`tesseract in.png stdout tsv`) on a background thread;
// its words, with their boxes, are grouped into blocks and lines. The Task fails if tesseract
// is missing. The recognizer's optional module counts as installed when tesseract runs.
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.common.api.OptionalModuleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

object TextRecognition {

    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}

class TextRecognizer internal constructor() : OptionalModuleApi, Closeable {

    fun process(image: InputImage): Task<Text> = Tasks.call(executor) { recognize(image) }

    override fun close() {
    }

    private fun recognize(image: InputImage): Text {
        val upright = if (image.rotationDegrees == 0) image.bitmap else {
            val matrix = Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }
            Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height, matrix, true)
        }
        val png = File.createTempFile("ocr", ".png")
        try {
            png.outputStream().use { upright.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "stdout", "tsv")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start()
            val tsv = process.inputStream.bufferedReader().use { it.readLines() }
            if (process.waitFor() != 0) throw IOException("tesseract failed on the image")
            return parseTsv(tsv)
        } finally {
            png.delete()
        }
    }

    // Columns: level page block par line word left top width height conf text; level 5 is a word.
    private fun parseTsv(rows: List<String>): Text {
        val lines = LinkedHashMap<List<String>, MutableList<Pair<String, Rect>>>()
        for (row in rows.drop(1)) {
            val cells = row.split('\t')
            if (cells.size < 12 || cells[0] != "5" || cells[11].isBlank()) continue
            val (left, top, width, height) = cells.subList(6, 10).map { it.toInt() }
            lines.getOrPut(cells.subList(2, 5)) { mutableListOf() }
                .add(cells[11] to Rect(left, top, left + width, top + height))
        }
        val blocks = lines.entries.groupBy({ it.key[0] }) { (_, words) ->
            val box = Rect(words.first().second).apply { words.forEach { union(it.second) } }
            Text.Line(words.joinToString(" ") { it.first }, box)
        }
        return Text(blocks.values.map { Text.TextBlock(it) })
    }

    internal companion object {
        private val executor = Executors.newCachedThreadPool()

        /** True when the tesseract program can be run here. */
        fun isTesseractInstalled(): Boolean = try {
            ProcessBuilder("tesseract", "--version")
                .redirectErrorStream(true)
                .start()
                .apply { inputStream.readBytes() }
                .waitFor() == 0
        } catch (e: IOException) {
            false
        }
    }
}
