// Stand-in for ML Kit's custom object detector options (ML Kit is not served): holds the settings
// the app makes; the detector they configure is plain (see objects.ObjectDetection).
package com.google.mlkit.vision.objects.custom

import com.google.mlkit.common.model.LocalModel

class CustomObjectDetectorOptions private constructor(
    private val localModel: LocalModel,
    private val detectorMode: Int,
    private val multipleObjects: Boolean,
    private val classification: Boolean,
    private val maxPerObjectLabelCount: Int,
) {

    class Builder(private val localModel: LocalModel) {
        private var detectorMode = SINGLE_IMAGE_MODE
        private var multipleObjects = false
        private var classification = false
        private var maxPerObjectLabelCount = 10

        fun setDetectorMode(mode: Int): Builder = apply { detectorMode = mode }

        fun enableMultipleObjects(): Builder = apply { multipleObjects = true }

        fun enableClassification(): Builder = apply { classification = true }

        fun setMaxPerObjectLabelCount(count: Int): Builder = apply { maxPerObjectLabelCount = count }

        fun build() = CustomObjectDetectorOptions(
            localModel, detectorMode, multipleObjects, classification, maxPerObjectLabelCount
        )
    }

    companion object {
        const val STREAM_MODE = 1
        private const val SINGLE_IMAGE_MODE = 2
    }
}
