package com.brinotix.translator.object_translation.camera

/**
 * Receives what MlKitObjectDetector finds in a frame.
 */
interface DetectionCallback {
    fun objectDetectionResult(result: MlKitObjectDetector.ObjectDetectionResult)
    fun objectDetectionError(error: String)
}
