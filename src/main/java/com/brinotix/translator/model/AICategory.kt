package com.brinotix.translator.model

/**
 * Bundles title, description and image resource ids with a no-argument action.
 */
data class AICategory(
    val title: Int,
    val description: Int,
    val image: Int,
    val action: () -> Unit
)
