/*
 * Top-level wrapper whose non-null responses list holds each AnnotateImageResponse.
 */
package com.brinotix.core.imageprocessing.models

data class GoogleVisionResponse(
    val responses: List<AnnotateImageResponse>
)
