/*
 * A point whose x and y may each be null independently.
 */
package com.brinotix.core.imageprocessing.models

data class Vertex(
    val x: Int?,
    val y: Int?
)
