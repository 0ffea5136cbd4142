/*
 * Turns a document bitmap into a translated image: ML Kit recognizes its text, the current
 * Translator translates each recognized line, and each translation is painted over that line's box
 * on a mutable ARGB_8888 copy. Callers set the image with setImage and then call recognize.
 * recognize cancels any earlier run and does nothing unless moduleDownloader reports the module as
 * downloaded. Progress and outcome go into a private state flow. recognizerResultState merges that
 * flow with the downloader's state, so a download error or download in progress takes priority.
 * release resets the state and closes the shared recognizer client.
 */
package com.brinotix.translator.document

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import com.brinotix.core.translator.Translator
import com.brinotix.core.translator.TranslatorsFactory
import com.brinotix.core.translator.data.TranslateMode
import com.brinotix.core.translator.data.TranslateState
import com.brinotix.translator.document.downloader.DownloadModuleState
import com.brinotix.translator.document.downloader.ModuleDownloader
import com.brinotix.translator.document.ext.await
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

internal class DocumentRecognizerImpl(
    private val translatorsFactory: TranslatorsFactory,
    internal val moduleDownloader: ModuleDownloader,
) : DocumentRecognizer {

    /**
     * Created lazily by getRecognizer and cleared by release, so the next recognition after
     * release opens a new client.
     */
    private var recognizer: TextRecognizer? = null
    private var bitmap: Bitmap? = null
    private var recognizerJob: Job? = null
    /**
     * Starts in Classic mode. setTranslatorMode replaces it, and each line translation reads
     * whichever translator is current at that moment.
     */
    private var translator: Translator = translatorsFactory.getTranslator(TranslateMode.Classic)

    /**
     * Starts and resets to Loading(false). Loading(true) only comes from the combined flow while
     * the module is downloading.
     */
    private val _recognizerResultState =
        MutableStateFlow<DocumentRecognizerResult>(DocumentRecognizerResult.Loading(false))
    /**
     * Each access builds a new combined flow, which emits once both sources have emitted. Only a
     * Success download state lets the recognizer's own result through.
     */
    override val recognizerResultState: Flow<DocumentRecognizerResult>
        get() = combine(
            _recognizerResultState,
            moduleDownloader.downloadState
        ) { recognizerResult, downloadState ->
            when (downloadState) {
                is DownloadModuleState.Error -> DocumentRecognizerResult.Error(DocumentRecognizerError.ErrorDownloadingModule)

                is DownloadModuleState.Loading -> DocumentRecognizerResult.Loading(true)
                DownloadModuleState.Success -> recognizerResult
            }
        }

    override suspend fun downloadModule(){
        moduleDownloader.download()
    }


    override fun setTranslatorMode(mode: TranslateMode) {
        translator = translatorsFactory.getTranslator(mode)
    }

    override fun setImage(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    override suspend fun recognize(languageCodeFrom: String?, languageCodeTo: String?) =
        withContext(Dispatchers.IO){
            // Cancelling the previous run leaves only the newest call to publish a result. The
            // cancelled run's CancellationException is swallowed in handleRecognition.
            recognizerJob?.cancel()
            // The job is a child of the withContext scope, so recognize only returns after this
            // run finishes or is cancelled.
            recognizerJob = launch(Dispatchers.IO) {
                // Without the module, the run ends quietly and the state keeps whatever value it
                // already had.
                if (!moduleDownloader.isDownloaded()) return@launch

                handleRecognition(this, languageCodeFrom,languageCodeTo)
            }
    }

    override suspend fun release() {
        _recognizerResultState.emit(DocumentRecognizerResult.Loading(false))
        getRecognizer()?.close()
        recognizer = null
    }

    // Reuses the current client so that release() closes the one in use
    private fun getRecognizer(): TextRecognizer? =
        recognizer ?: TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).also { recognizer = it }

    private suspend fun handleRecognition(
        scope: CoroutineScope,
        languageCodeFrom: String?,
        languageCodeTo: String?
    ) {
        // Resets to loading first, so observers stop seeing the previous run's result while this
        // run works.
        _recognizerResultState.value = DocumentRecognizerResult.Loading(false)

        // Copied into a local so that setImage calls during the run don't change the image being
        // processed, and so the null check smart-casts.
        val bitmap = bitmap
        if (bitmap == null) {
            _recognizerResultState.emit(
                DocumentRecognizerResult.Error(
                    DocumentRecognizerError.SourceImageIsNull
                )
            )
            return
        }
        try {
            val text = recognizeText(bitmap)

            if (text.text.isEmpty()) {
                _recognizerResultState.value = DocumentRecognizerResult.Error(
                    DocumentRecognizerError.NoTextForRecognize
                )
                return
            }

            // Drawing happens on this mutable copy, so the bitmap given to setImage stays
            // untouched.
            val bitmapWithText = bitmap.copy(Bitmap.Config.ARGB_8888, true)

            val resultBitmap = translateAndDrawText(
                languageCodeFrom,
                languageCodeTo,
                bitmapWithText,
                text, scope
            )

            _recognizerResultState.value = DocumentRecognizerResult.Success(
                resultBitmap
            )
        } catch (c: CancellationException) {
           // to avoid discover Unknown Exception
        } catch (e: Exception) {
            // Any other failure, whether from recognition, translation or drawing, is reported as
            // Unknown.
            _recognizerResultState.value = DocumentRecognizerResult.Error(
                DocumentRecognizerError.Unknown
            )
        }
    }

    private suspend fun recognizeText(bitmap: Bitmap): Text {
        // Rotation 0 means the bitmap is read upright, as it is.
        val image = InputImage.fromBitmap(bitmap, 0)
        // Suspends on the ML Kit task through the await extension, using the shared client.
        return getRecognizer()?.process(image).await()
    }

    private suspend fun translateAndDrawText(
        languageCodeFrom: String?,
        languageCodeTo: String?,
        bitmap: Bitmap,
        visionText: Text,
        scope: CoroutineScope
    ): Bitmap {


        val canvas = Canvas(bitmap)
        val paintWhite = Paint().apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        val paintBlack = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
        }

        // Lines are translated one after another, each waiting for its own result. A line whose
        // translation is not Success keeps its original pixels.
        for (block in visionText.textBlocks) {
            for(line in block.lines){
                val textToTranslate = line.text
                val translateResult = translateLine(languageCodeFrom, languageCodeTo, textToTranslate, scope)
                if(translateResult is TranslateState.Success) {
                    drawTranslatedLine(canvas, line, translateResult, paintWhite,paintBlack)
                }
            }
        }
        return bitmap
    }

    private suspend fun translateLine(
        languageCodeFrom: String?,
        languageCodeTo: String?,
        text:String,
        scope: CoroutineScope
    ): TranslateState {

        // Turns the translator's state flow into a single awaited value. The first state that is
        // neither Loading nor Pending completes the deferred, and later emissions have no effect
        // because complete only succeeds once.
        val completableDeferred = CompletableDeferred<TranslateState>()
        // Runs in the recognition scope, so cancelling the run also stops this collector. It is
        // cancelled explicitly once the result is in, so it doesn't outlive the line.
        val job = scope.launch(Dispatchers.IO) {
                translator.translateStateFlow.collect{
                  if(it !is TranslateState.Loading && it !is TranslateState.Pending){
                      completableDeferred.complete(it)
                  }
                }
            }

            // Null language codes are passed to the translator as empty strings.
            translator.translate(languageCodeFrom.orEmpty(), languageCodeTo.orEmpty(), text)
            val result = completableDeferred.await()
            job.cancel()

        return result
    }

    private fun drawTranslatedLine(
        canvas: Canvas,
        line: Text.Line,
        translateResult: TranslateState.Success,
        paintWhite: Paint,
        paintBlack: Paint
    ) {
        // A line with no bounding box is skipped and left as it was.
        val rect = line.boundingBox
        if (rect != null) {
            // White fill hides the source text before the translation is written over it.
            canvas.drawRect(rect, paintWhite)
            paintBlack.textSize =
                calculateTextSize(
                    paintBlack,
                    translateResult.translateResult.translatedText,
                    rect.width()
                )
            // The text's baseline sits on the box's bottom edge, starting at its left edge.
            canvas.drawText(
                translateResult.translateResult.translatedText,
                rect.left.toFloat(),
                rect.bottom.toFloat(),
                paintBlack
            )
        }
    }

    /**
     * Starts at 48 and shrinks by 1 until the measured width fits maxWidth. For example, text
     * measuring 300 px wide at 48 in a 200 px box drops to about 32 if width scales with size.
     * Text that already fits keeps 48, whatever the box's height.
     */
    private fun calculateTextSize(paint: Paint, text: String, maxWidth: Int): Float {
        var minSize = 48f
        paint.textSize = minSize
        var bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        while (bounds.width() > maxWidth) {
            // Pre-decrement, so the loop measures and returns the reduced size; paint is left at
            // that size.
            paint.textSize = --minSize
            paint.getTextBounds(text, 0, text.length, bounds)
        }
        return minSize
    }

}
