/*
 * Holds one detected object's label, pixel and dp bounds, confidence score, a time value and a
 * flow of its translation state.
 */
package com.brinotix.translator.object_translation.utils

import com.brinotix.translator.object_translation.ObjectTranslateState
import kotlinx.coroutines.flow.StateFlow

data class ObjectDetectionResult(
    var label: String,
    var bounds: BoundsPx,
    var boundsDp: BoundsDp,
    var score: Float,
    var translatedText: StateFlow<ObjectTranslateState>,
    var time: Long
)
