/*
 * One recognized object: source label, pixel bounds and translation status; by default not
 * translating, no error, no translated label.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.state

import com.brinotix.translator.object_translation.utils.BoundsPx

data class ObjectInfo(
    val originalLabel: String,
    val boundsPx: BoundsPx,
    val translating: Boolean = false,
    val isErrorTranslate: Boolean = false,
    val translatedLabel: String? = null
)
