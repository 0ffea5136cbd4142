/*
 * Chip data in which each instance gets a freshly generated view id unless one is passed.
 */
package com.brinotix.translator.model

import androidx.core.view.ViewCompat

data class AIChipCategory(
    val icon: Int,
    val title: Int,
    val category: AIPromptsCategory,
    val id: Int = ViewCompat.generateViewId(),
)
