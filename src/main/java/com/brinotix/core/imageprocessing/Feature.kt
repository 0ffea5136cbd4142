/*
 * Pairs a feature type string with its maximum result count.
 */
package com.brinotix.core.imageprocessing

data class Feature(
    val type: String,
    val maxResults: Int
)
