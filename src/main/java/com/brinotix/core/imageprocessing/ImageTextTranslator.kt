/*
 * Translates the text found in a picture and paints the translation over it. processImage loads
 * the bitmap from a Uri, corrects its rotation, recognizes text blocks, translates each block
 * through translateSafe, then draws the results onto a copy with overlayTextOnImage and saves that
 * copy to a file whose path it returns. translateSafe serializes use of the single lazily created
 * translator with a mutex, because each result is read back from the translator's shared state
 * flow after the call. Drawing rotates the canvas about each block's centre so the new text
 * follows the block's tilt.
 */
package com.brinotix.core.imageprocessing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import com.brinotix.core.translator.Translator
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.core.translator.data.TranslateState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private const val TAG = "ImageTextTranslator"

class ImageTextTranslator(
    private val context: Context,
    translatorFactory: TranslatorsFactory
) {


    /**
     * Created on first use in Classic mode and shared by every translation call of this instance.
     */
    private val translator: Translator by lazy {
        translatorFactory.getTranslator(
            TranslateMode.Classic
        )
    }

    /**
     * Guards the translate call and the state read together, so one block's request cannot be
     * paired with another block's result.
     */
    private val translateMutex = Mutex()

    /**
     * Основной публичный метод для обработки изображения
     */
    suspend fun processImage(
        uri: Uri,
        languageCodeFrom: String,
        languageCodeTo: String
    ): String? = withContext(Dispatchers.IO) {
        Log.d(TAG, "processImage:start")
        // 1. Загрузка и коррекция ориентации
        val original = BitmapUtils.loadBitmapFromUri(context, uri) ?: return@withContext null
        Log.d(TAG, "processImage:loaded image")
        val fixed = ImageUtils.fixImageRotation(context, uri, original)
        Log.d(TAG, "processImage:fixed rotation")

        // 2. Распознавание текста и получение полных данных
        Log.d(TAG, "processImage:recognizing")
        val textData = TextRecognitionHelper.recognizeText(fixed)
        Log.d(TAG, "processImage:recognized text")
        // No text is an error here, while null is returned only when the bitmap cannot be loaded.
        if (textData.isEmpty()) {
            Log.d(TAG, "processImage:recognized is empty")
            throw TextNotFoundException()
        }
        Log.d(TAG, "processImage:recognized and not empty")
        // 3. Перевод текстов
        val translatedData = coroutineScope {
            textData.map { data ->
                async {
                    // Blocks are started concurrently, translateSafe takes the shared translator one
                    // block at a time, and awaitAll keeps the result order equal to textData.
                    val translated = translateSafe(languageCodeFrom, languageCodeTo, data.originalText)
                    data.copy(translatedText = translated)
                }
            }.awaitAll()
        }

        // 4. Обработка и перерисовка изображения
        Log.d(TAG, "processImage:overlayTextOnImage")
        val overlaidBitmap = overlayTextOnImage(fixed, translatedData)

        // 5. Сохранение результата
        return@withContext ImageUtils.saveBitmapToFile(context, overlaidBitmap).absolutePath
    }

    /**
     * The result is the translated text only when the first state taken from the flow after
     * translate is Success. Any other state gives null, and the overlay then draws the original
     * text.
     */
    suspend fun translateSafe(
        languageCodeFrom: String,
        languageCodeTo: String,
        text: String
    ): String? = withContext(Dispatchers.IO) {
        translateMutex.withLock {
            translator.translate(
                languageCodeFrom,
                languageCodeTo,
                text
            )
            (translator.translateStateFlow.first() as? TranslateState.Success)?.let {
                // Returning from inside withLock still releases the mutex, because withLock
                // unlocks in a finally block.
                return@withContext it.translateResult.translatedText
            }
        }
        return@withContext null
    }

    /**
     * Наложение текста на изображение с поддержкой наклона
     */
    private fun overlayTextOnImage(originalBitmap: Bitmap, textData: List<TextBlockData>): Bitmap {
        // Drawing goes onto a mutable ARGB_8888 copy, so the loaded bitmap is left unchanged.
        val resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(resultBitmap)

        for (data in textData) {
            val text = data.translatedText ?: data.originalText

            drawRotatedTextWithBlurredBackground(
                canvas = canvas,
                text = text,
                boundingBox = data.boundingBox,
                textColor = data.textColor,
                bgColor = data.bgColor,
                rotationAngle = data.rotationAngle
            )
        }

        return resultBitmap!!
    }

    private fun drawRotatedTextWithBlurredBackground(
        canvas: Canvas,
        text: String,
        boundingBox: Rect,
        textColor: Int,
        bgColor: Int,
        rotationAngle: Float
    ) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            style = Paint.Style.FILL
            typeface = Typeface.DEFAULT_BOLD
        }

        paint.textAlign = Paint.Align.LEFT

        // Центр блока
        val centerX = boundingBox.exactCenterX()
        val centerY = boundingBox.exactCenterY()

        // Сохраняем состояние холста
        val saveCount = canvas.save()

        // Смещаем центр координат в центр блока
        canvas.translate(centerX, centerY)
        // The finally block restores the canvas even if measuring or drawing throws.
        try {
            canvas.rotate(rotationAngle)

            // После поворота рисуем относительно (0,0)
            val halfW = boundingBox.width() / 2f
            val halfH = boundingBox.height() / 2f

            // Same size as the bounding box but centred on the origin, which is now the block's
            // centre.
            val relativeRect = RectF(
                -halfW, -halfH,  // левый верх
                halfW, halfH   // правый низ
            )

            val lines = text.split("\n")

            // Подбор размера шрифта под ширину и высоту блока
            var textSize = 100f
            val maxWidth = relativeRect.width()
            val maxHeight = relativeRect.height()

            // Starts at 100 and shrinks by 1 until every line fits both width and height. For a
            // 200 by 40 box with two lines, each line must be at most 20 high. If nothing fits,
            // the loop ends at 5 and that size is used.
            while (textSize > 5f) {
                paint.textSize = textSize
                val fontMetrics = paint.fontMetrics
                val totalHeight = (fontMetrics.descent - fontMetrics.ascent) * lines.size
                val totalWidth = lines.maxOfOrNull { paint.measureText(it) } ?: 0f
                if (totalHeight <= maxHeight && totalWidth <= maxWidth) break
                textSize -= 1f
            }

            paint.textSize = textSize
            val fontMetrics = paint.fontMetrics
            val lineHeight = fontMetrics.descent - fontMetrics.ascent
            val totalHeight = lines.size * lineHeight
            // Centres the text block vertically: a box height of 40 and a text height of 30 give
            // startY = -20 + 5 = -15.
            val startY = relativeRect.top + (relativeRect.height() - totalHeight) / 2

            // Spans the full box width but only the height of the text lines.
            val bgRect = RectF(
                relativeRect.left,
                startY,
                relativeRect.right,
                startY + totalHeight
            )

            // Alpha is set after the color, so it replaces any alpha in bgColor and leaves the
            // background partly see-through.
            val alpha = 200
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = bgColor
                this.alpha = alpha
            }
            canvas.drawRect(bgRect, bgPaint)

            // Ascent is negative, so subtracting it moves the first baseline down until the tops
            // of the glyphs sit at startY.
            var baselineY = startY - fontMetrics.ascent

            for (line in lines) {
                val textWidth = paint.measureText(line)
                // Each line is centred on its own measured width.
                val textX = relativeRect.left + (relativeRect.width() - textWidth) / 2
                canvas.drawText(line, textX, baselineY, paint)
                baselineY += lineHeight
            }
        } finally {
            // Восстанавливаем состояние холста
            canvas.restoreToCount(saveCount)
        }
    }

}
