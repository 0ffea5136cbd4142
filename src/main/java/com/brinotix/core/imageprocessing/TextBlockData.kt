package com.brinotix.core.imageprocessing

import android.graphics.Rect

/**
 * One recognized text block, with what is needed to redraw its translation over the picture.
 */
data class TextBlockData(
    val originalText: String,
    val translatedText: String? = null,
    val boundingBox: Rect,
    val textColor: Int,
    val bgColor: Int,
    val rotationAngle: Float = 0f,
)
