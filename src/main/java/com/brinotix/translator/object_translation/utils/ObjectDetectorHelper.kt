/*
 * Runs a bundled custom TFLite model through ML Kit's object detector on camera bitmaps, one frame
 * at a time, and reports the first labelled, tracked object to a DetectorListener. Each detect
 * call first rotates and crops the frame to the video view's aspect ratio, then passes it to the
 * ML Kit client. The waitForBitmap flag is shared between detect and the task listeners, so new
 * frames are dropped while a request is running. The detector is built at construction, closed by
 * clearObjectDetector and rebuilt lazily by detect when it is null.
 */
package com.brinotix.translator.object_translation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.util.Size
import com.brinotix.translator.object_translation.VideoViewSize
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions

class ObjectDetectorHelper(
    val context: Context,
    val objectDetectorListener: DetectorListener?,
) {


    private val enableClassification = true
    /**
     * Left off, so single-object mode is kept; detect reads only the first object either way.
     */
    private var enableMultipleObjects = false

    /**
     * Null until setup succeeds, after a failed setup, and after clearObjectDetector; detect
     * retries setup while it is null.
     */
    private var objectDetector: ObjectDetector? = null


    init {
        setupObjectDetector()

    }


    /**
     * Releases the ML Kit client; a later detect call recreates it through setupObjectDetector.
     */
    fun clearObjectDetector() {
        objectDetector?.close()
        objectDetector = null
    }


    /**
     * True while no request is in flight; detect returns at once when it is false, so frames
     * arriving mid-request are dropped rather than queued.
     */
    private var waitForBitmap = true

    private fun setupObjectDetector() {


        // If getClient throws IllegalStateException, the detector stays null and the listener gets
        // an error message instead of a crash.
        try {
            objectDetector = ObjectDetection.getClient(getObjectDetectorOptions())
        } catch (e: IllegalStateException) {
            objectDetectorListener?.objectDetectionError(
                "Object detector failed to initialize. See error logs for details"
            )
            Log.e("Test", "TFLite failed to load model with error: " + e.message)
        }
    }

    suspend fun detect(image: Bitmap, imageRotation: Int) {

        if (!waitForBitmap)
            return

        if (objectDetector == null) {
            setupObjectDetector()
        }

        // Cleared before process is called, so any frame arriving before the task finishes returns
        // at the top.
        waitForBitmap = false
        // Rotation is 0 because bitmapPrepare has already turned the frame upright, so box
        // coordinates refer to the prepared bitmap, whose size goes into the result.
        val instructionImage = InputImage.fromBitmap(bitmapPrepare(image), 0)

        objectDetector?.process(instructionImage)?.addOnSuccessListener { detectedObjects ->
            detectedObjects.firstOrNull()?.let { detectedObject ->
                val boundingBox = detectedObject.boundingBox
                // Objects without a tracking id are skipped; the complete listener still reopens
                // the gate.
                val trackingId = detectedObject.trackingId ?: return@addOnSuccessListener
                detectedObject.labels.firstOrNull()?.let { label ->
                    label.text?.let {


                        waitForBitmap = true
                        objectDetectorListener?.objectDetectionResult(
                            ObjectDetectionResult(
                                boundingBox,
                                trackingId,
                                it,
                                Size(instructionImage.width, instructionImage.height)
                            )
                        )

                    }
                }
            }


        }?.addOnFailureListener {
            waitForBitmap = true
            objectDetectorListener?.objectDetectionError(it.message.toString())
        }?.addOnCanceledListener {
            waitForBitmap = true
            objectDetectorListener?.objectDetectionError("Object detection cancelled")
        }?.addOnCompleteListener {
            waitForBitmap = true
            Log.d("Test", "Object detection completed")
        }


    }


    // Rotates landscape frames upright and crops them to the video view's aspect ratio
    private fun bitmapPrepare(bitmap: Bitmap): Bitmap {
        // The longer side becomes the crop height, so after a 90-degree turn a landscape frame's
        // long side runs vertically.
        val width = if (bitmap.width > bitmap.height) bitmap.width else bitmap.height
        val height = width
        val angle = (if (bitmap.width > bitmap.height) 90 else 0)
        // Example: a 1280x720 frame gives width and height 1280 and angle 90; with a 720x1280
        // view, newWidth is 1280 * 0.5625 = 720.
        val newWidth =
            (width.toFloat() * (VideoViewSize.width.toFloat() / VideoViewSize.height.toFloat())).toInt()

        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        val rotatedBitmap = Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )

        // Crops from the top-left corner of the rotated frame, newWidth by height pixels.
        return Bitmap.createBitmap(
            rotatedBitmap,
            0,
            0,
            newWidth,
            height
        )

    }


    // Return the custom object detector options using a bundled model
    private fun getObjectDetectorOptions(): CustomObjectDetectorOptions {
        // Loads the model from the app's bundled assets.
        val localModel =
            LocalModel.Builder()
                .setAssetFilePath("main_model_3.tflite")
                .build()


        // Stream mode tracks objects across frames and assigns the tracking ids that detect
        // requires.
        val optionsBuilder =
            CustomObjectDetectorOptions.Builder(localModel)
                .setDetectorMode(CustomObjectDetectorOptions.STREAM_MODE)

        if (enableMultipleObjects) {
            optionsBuilder.enableMultipleObjects()
        }
        // One label per object, matching detect's use of labels.firstOrNull.
        if (enableClassification) {
            optionsBuilder.enableClassification().setMaxPerObjectLabelCount(1)
        }

        return optionsBuilder.build()

    }


    /**
     * The box is in pixels of the prepared bitmap, whose dimensions are given by
     * detectedImageSize.
     */
    data class ObjectDetectionResult(
        val boundingBox: Rect,
        val trackingId: Int,
        val label: String,
        val detectedImageSize: Size
    )


    /**
     * Called from the ML Kit task listeners in detect; errors arrive as plain message strings.
     */
    interface DetectorListener {

        fun objectDetectionError(error: String)

        fun objectDetectionResult(
            result: ObjectDetectionResult
        )
    }


}
