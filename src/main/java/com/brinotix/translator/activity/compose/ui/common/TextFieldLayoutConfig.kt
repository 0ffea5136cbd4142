/*
 * Carries a single layout flag, isMatchParent, which defaults to false.
 */
package com.brinotix.translator.activity.compose.ui.common

data class TextFieldLayoutConfig(
    val isMatchParent: Boolean = false
)
