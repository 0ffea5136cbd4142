// Stand-in for ML Kit's custom object detection (ML Kit is not served): detection needs the
// device's ML runtime and a TFLite model the app does not ship, so this detector is plain and
// finds no objects.
package com.google.mlkit.vision.objects

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions

object ObjectDetection {

    @JvmStatic
    fun getClient(options: CustomObjectDetectorOptions): ObjectDetector = ObjectDetector()
}

class ObjectDetector internal constructor() {

    fun process(image: InputImage): Task<List<DetectedObject>> = Tasks.forResult(emptyList())

    /** Nothing to release: no model is loaded. */
    fun close() {}
}

class DetectedObject(val boundingBox: Rect, val trackingId: Int?, val labels: List<Label>) {

    class Label(val text: String)
}
