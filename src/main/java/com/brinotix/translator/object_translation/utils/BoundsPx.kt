/*
 * Holds an immutable box position and size in pixels.
 */
package com.brinotix.translator.object_translation.utils

data class BoundsPx(val left: Float, val top: Float, val width: Float, val height: Float)
