/*
 * A text annotation: description is required, while locale and boundingPoly may be null.
 */
package com.brinotix.core.imageprocessing.models

data class TextAnnotation(
    val locale: String?,
    val description: String,
    val boundingPoly: BoundingPoly?
)
