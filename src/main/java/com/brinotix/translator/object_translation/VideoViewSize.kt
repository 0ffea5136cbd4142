package com.brinotix.translator.object_translation

/**
 * Measured size of the camera preview, written by the preview and read by the detector to crop
 * frames to the same aspect ratio.
 */
object VideoViewSize {
    var width: Int = 0
    var height: Int = 0
}
