/*
 * Turns each object-detector result into a labelled box in view pixels and publishes it through a
 * state flow. Collectors get a copy clipped so that it starts no higher than the first value of
 * the view bounds pair. setViewSize must run before results arrive. startDetecting must run before
 * detect. An error clears the value to null. dispose releases the detector.
 */
package com.brinotix.translator.object_translation.camera

import android.graphics.Bitmap
import android.util.DisplayMetrics
import com.brinotix.translator.object_translation.utils.BoundsPx
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlin.math.max

class ObjectDetectionController : DetectionCallback {

    /**
     * Only the first value is read, as the top edge of the detection area in view pixels; null
     * makes every emission null.
     */
    private var viewBounds: Pair<Float, Float>? = null
    private var mlKitObjectDetector: MlKitObjectDetector? = null

    lateinit var displayMetrics: DisplayMetrics
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var scaleFactor: Float = 1f

    private val _objectStateFlow: MutableStateFlow<ObjectDetectionResult?> = MutableStateFlow(null)
    /**
     * The lambda reads viewBounds at each emission, not at subscription. Example: area top 200 and
     * box top 150 with height 100 give top 200 and height 50.
     */
    val objectStateFlow: Flow<ObjectDetectionResult?> =
        _objectStateFlow.map { objectDetectionCensored ->
            val boundsPairValue = viewBounds
            if (objectDetectionCensored != null && boundsPairValue != null) {
                val censorBoundsPx = objectDetectionCensored.boundsPx
                val topDetectAreaPx = boundsPairValue.first
                val topBounds = calculateTop(
                    topDetectAreaPx = topDetectAreaPx,
                    top = censorBoundsPx.top
                )
                val heightBounds = calculateHeight(
                    topDetectAreaPx = topDetectAreaPx,
                    height = censorBoundsPx.height,
                    top = censorBoundsPx.top
                )
                objectDetectionCensored.copy(
                    boundsPx = censorBoundsPx.copy(
                        top = topBounds,
                        height = heightBounds
                    )
                )
            } else {
                null
            }
        }

    fun applyViewBounds(bounds: Pair<Float, Float>?) {
        viewBounds = bounds
    }

    /**
     * Until this runs, and again after dispose, detect does nothing.
     */
    fun startDetecting() {
        mlKitObjectDetector = MlKitObjectDetector().apply {
            setCallback(this@ObjectDetectionController)
        }
    }

    internal fun setViewSize(viewWidth: Int, viewHeight: Int) {
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
    }

    /**
     * The error text is dropped; null tells collectors that no object is shown.
     */
    override fun objectDetectionError(error: String) {
        _objectStateFlow.value = null
    }

    override fun objectDetectionResult(result: MlKitObjectDetector.ObjectDetectionResult) {
        // The larger of the two ratios is used. Example: a 1080x1920 view and a 480x640 image give
        // max(2.25, 3) = 3. If the view size is unset, the scale is 0 and the box collapses to
        // zero.
        scaleFactor = max(
            viewWidth * 1f / result.detectedImageSize.width,
            viewHeight * 1f / result.detectedImageSize.height
        )

        val bounds = result.boundingBox
        // With zero padding, the box is exactly the scaled detector box.
        val fixExpansionAmountPx = 0f
        val boundingBox = BoundsPx(
            left = bounds.left * scaleFactor - fixExpansionAmountPx,
            top = bounds.top * scaleFactor - fixExpansionAmountPx,
            width = (bounds.right * scaleFactor + fixExpansionAmountPx) - (bounds.left * scaleFactor - fixExpansionAmountPx),
            height = (bounds.bottom * scaleFactor + fixExpansionAmountPx) - (bounds.top * scaleFactor - fixExpansionAmountPx),
        )

        val objectDetectionCensored = ObjectDetectionResult(
            label = result.label,
            boundsPx = boundingBox
        )

        _objectStateFlow.value = objectDetectionCensored
    }

    fun dispose() {
        mlKitObjectDetector?.dispose()
        mlKitObjectDetector = null
    }

    fun detect(bitmapBuffer: Bitmap, imageRotation: Int) {
        mlKitObjectDetector?.detectObject(bitmapBuffer)
    }

    private fun calculateHeight(
        topDetectAreaPx: Float,
        height: Float,
        top: Float
    ): Float {
        // Cuts off the part above the area top. A box lying wholly above it gets zero or negative
        // height.
        return if (topDetectAreaPx > top) height - (topDetectAreaPx - top) else height
    }

    private fun calculateTop(
        topDetectAreaPx: Float,
        top: Float
    ): Float {
        return if (topDetectAreaPx > top) topDetectAreaPx else top
    }
}
