/*
 * Label and view-pixel box for one detected object.
 */
package com.brinotix.translator.object_translation.camera

import com.brinotix.translator.object_translation.utils.BoundsPx

data class ObjectDetectionResult(
    val label: String,
    val boundsPx: BoundsPx
)
