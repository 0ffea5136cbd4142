/*
 * Bridges an object detector to the UI. Detection results arrive through the listener callbacks.
 * Each bounding box is scaled from image pixels to view pixels and to dp, then published on
 * objectStateFlow together with a translation of the label. Translations run on an IO coroutine
 * scope and are cached per label and language as StateFlows, so repeated detections of one label
 * share a request. Call startDetecting before detect, and setViewSize before results arrive,
 * because the scale factor divides the view size by the image size.
 */
package com.brinotix.translator.object_translation

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.util.Log

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinotix.translator.object_translation.ui.calculateHeight
import com.brinotix.translator.object_translation.ui.calculateTop
import com.brinotix.translator.object_translation.utils.AppTranslator
import com.brinotix.translator.object_translation.utils.BoundsDp
import com.brinotix.translator.object_translation.utils.BoundsPx
import com.brinotix.translator.object_translation.utils.ObjectDetectionResult
import com.brinotix.translator.object_translation.utils.ObjectDetectorHelper

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ObjectTranslation(
    private val context: Context,
    private val appTranslator: AppTranslator
) : ObjectDetectorHelper.DetectorListener {

    /**
     * Null until startDetecting and again after stopDetecting; detect does nothing while it is
     * null.
     */
    private var objectDetectorHelper: ObjectDetectorHelper? = null
    private var viewWidth = 0
    private var viewHeight = 0

    private val scope = CoroutineScope(Dispatchers.IO)

    private var scaleFactor: Float = 1f
    /**
     * flowWithTopAndBottomBounds passes its first value to calculateHeight and calculateTop.
     */
    val boundsStateFlow = MutableStateFlow(Pair(0.dp, 0.dp))

    private val _objectStateFlow = MutableStateFlow<ObjectDetectionResult?>(null)
    val objectStateFlow get() = _objectStateFlow
    /**
     * Keyed by label and language code, so a repeated pair reuses its flow unless that flow holds
     * Error.
     */
    private val translateMap = mutableMapOf<DataToTranslate, StateFlow<ObjectTranslateState>>()

    fun startDetecting() {
        objectDetectorHelper = ObjectDetectorHelper(context, this)
    }

    lateinit var displayMetrics: DisplayMetrics

    var disableFrame = false

    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    val TAG = "ObjectTranslationTAG"

    override fun objectDetectionError(error: String) {
        Log.e("Test", "Object detection error: $error")
    }

    /**
     * Pending clear of objectStateFlow; each result cancels it and schedules a new one, so an
     * object stays shown only while results keep arriving within 150 ms.
     */
    var emitNullJob: Job? = null
    override fun objectDetectionResult(result: ObjectDetectorHelper.ObjectDetectionResult) {
        // The larger ratio makes the image cover the view; for example, a 1080x1920 view and a
        // 480x640 image give max(2.25, 3.0) = 3.0.
        scaleFactor = max(
            viewWidth * 1f / result.detectedImageSize.width,
            viewHeight * 1f / result.detectedImageSize.height
        )
        // Clear the shown object unless a new result arrives shortly
        emitNullJob?.cancel()
        emitNullJob = scope.launch {
            delay(150)
            _objectStateFlow.emit(null)
        }
        var left = result.boundingBox.left * scaleFactor
        var top = result.boundingBox.top * scaleFactor
        var right = result.boundingBox.right * scaleFactor
        var bottom = result.boundingBox.bottom * scaleFactor
        // x pads every side of the box; at 0 the box is unchanged.
        val x = 0f
        left -= x
        top -= x
        right += x
        bottom += x

        // Width and height come from the scaled edges, so left 10 and right 50 at scale 3 become
        // left 30 and width 120.
        val boundsPx = BoundsPx(
            left,
            top,
            right - left,
            bottom - top
        )
        val boundsDp = BoundsDp(
            context.toDp(left),
            context.toDp(top),
            context.toDp(right - left),
            context.toDp(bottom - top),
        )
        val objectDetectionResult = ObjectDetectionResult(
            result.label,
            boundsPx,
            boundsDp,
            100f,
            translateText(result.label),
            10L
        )
        scope.launch {
            _objectStateFlow.emit(objectDetectionResult)
        }

    }

    private fun translateText(text: String): StateFlow<ObjectTranslateState> {

        // The language selected at call time is part of the key, so a new selection starts a fresh
        // translation for the same label.
        val selectedLangCode =
            (appTranslator.selectedLanguage.value as ObjectTranslateLanguage).language.languageCode

        val translatedText = translateMap[DataToTranslate(text, selectedLangCode)]

        // Reuse a cached translation unless it previously failed
        if (translatedText != null) {
            if (translatedText.value !is ObjectTranslateState.Error) {
                return translatedText
            }
        }

        // Stored before the request starts, so later detections of this label get this flow in
        // Progress instead of starting another request.
        val stateFlowResult = MutableStateFlow<ObjectTranslateState>(
            ObjectTranslateState.Progress
        )
        translateMap[DataToTranslate(text, selectedLangCode)] = stateFlowResult
        scope.launch {
            try {
                // The callback sets Success; an exception sets Error, which makes the next call
                // for this pair retry.
                appTranslator.translateText(text, selectedLangCode) {
                    stateFlowResult.value = ObjectTranslateState.Success(
                        it,
                        selectedLangCode
                    )
                }
            } catch (e: Exception) {
                stateFlowResult.value = ObjectTranslateState.Error
            }
        }


        return stateFlowResult
    }

    /**
     * startDetecting must be called again before detect has any effect.
     */
    fun stopDetecting() {
        objectDetectorHelper?.clearObjectDetector()
        objectDetectorHelper = null
    }


    suspend fun detect(bitmapBuffer: Bitmap?, imageRotation: Int) {
        bitmapBuffer?.let { objectDetectorHelper?.detect(it, imageRotation) }
    }

    /**
     * Each access builds a new combined flow; it reruns whenever either source emits and rewrites
     * the object's boundsDp in place.
     */
    val flowWithTopAndBottomBounds: Flow<ObjectDetectionResult?>
        get() = combine(objectStateFlow, boundsStateFlow) { a, b ->

            a?.let {
                // Height is adjusted before top because calculateHeight needs the unadjusted top.
                a.boundsDp.height = calculateHeight(b.first, a.boundsDp.height, a.boundsDp.top)
                a.boundsDp.top = calculateTop(b.first, a.boundsDp.top)
                Log.d("JSDLG", "-------> $a")
                it
            }
        }

    /**
     * Fills displayMetrics from this context on first use; non-positive values give 0.dp, and 275
     * px at density 2.75 gives 100.dp.
     */
    private fun Context.toDp(px: Float): Dp {
        if (!this@ObjectTranslation::displayMetrics.isInitialized) {
            displayMetrics = resources.displayMetrics
        }
        if (px <= 0) return 0.dp
        return (px / displayMetrics.density).dp
    }
}
