/*
 * Runs ML Kit's custom object detector, built from a bundled TFLite asset in stream mode with one
 * label per object, on one bitmap at a time. The busy flag drops frames while a task runs and is
 * cleared when the task completes either way. Each processed frame ends in at most one callback, a
 * result or an error.
 */
package com.brinotix.translator.object_translation.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.ObjectDetector
import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions

/**
 * ML Kit custom object detector over the bundled model: one frame at a time, the first labelled
 * object goes to the callback. Same options as ObjectDetectorHelper.
 */
class MlKitObjectDetector {

    private var callback: DetectionCallback? = null
    private var detector: ObjectDetector? = ObjectDetection.getClient(
        CustomObjectDetectorOptions.Builder(LocalModel.Builder().setAssetFilePath("main_model_3.tflite").build())
            .setDetectorMode(CustomObjectDetectorOptions.STREAM_MODE)
            .enableClassification()
            .setMaxPerObjectLabelCount(1)
            .build()
    )

    /** Frames that come while one is being processed are dropped. */
    private var busy = false

    fun setCallback(callback: DetectionCallback) {
        this.callback = callback
    }

    fun detectObject(bitmap: Bitmap) {
        val detector = detector ?: return
        if (busy) return
        busy = true
        // Rotation 0 means the bitmap is taken as already upright.
        val image = InputImage.fromBitmap(bitmap, 0)
        detector.process(image).addOnSuccessListener { objects ->
            val found = objects.firstOrNull { it.labels.isNotEmpty() }
            if (found == null) {
                callback?.objectDetectionError("No object detected")
            } else {
                callback?.objectDetectionResult(
                    ObjectDetectionResult(
                        boundingBox = found.boundingBox,
                        label = found.labels.first().text,
                        detectedImageSize = Size(image.width, image.height)
                    )
                )
            }
        }.addOnFailureListener {
            // A null message becomes the string "null".
            callback?.objectDetectionError(it.message.toString())
        }.addOnCompleteListener {
            busy = false
        }
    }

    /**
     * The callback is dropped first, so a task still running reports to no one; afterwards
     * detectObject returns at once.
     */
    fun dispose() {
        callback = null
        detector?.close()
        detector = null
    }

    data class ObjectDetectionResult(
        val boundingBox: Rect,
        val label: String,
        val detectedImageSize: Size
    )
}
