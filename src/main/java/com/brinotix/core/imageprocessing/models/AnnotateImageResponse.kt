/*
 * One entry of a GoogleVisionResponse; its textAnnotations list may be null.
 */
package com.brinotix.core.imageprocessing.models

data class AnnotateImageResponse(
    val textAnnotations: List<TextAnnotation>?
)
