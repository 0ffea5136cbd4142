/*
 * Outline of an annotation, given as a non-null list of vertices.
 */
package com.brinotix.core.imageprocessing.models

data class BoundingPoly(
    val vertices: List<Vertex>
)
