/*
 * Immutable dialog state holding two texts plus a selector. The derived properties read the
 * selector on each access, so a copy with a new selector switches the returned text without
 * storing it twice.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

data class ExpandDialogState(
    val isShowed: Boolean = false,
    val originalText: String = "",
    val translatedText: String = "",
    val expandDialogSelectedMethod: ExpandDialogSelectedMethod = ExpandDialogSelectedMethod.ORIGINAL,
) {
    val isOriginalSelectedMethod: Boolean
        get() = expandDialogSelectedMethod == ExpandDialogSelectedMethod.ORIGINAL

    val isTranslatedSelectedMethod: Boolean
        get() = expandDialogSelectedMethod == ExpandDialogSelectedMethod.TRANSLATED

    /**
     * The when has no else branch, so adding an enum value forces this property to handle it.
     */
    val textBySelectedMethod: String
        get() = when (expandDialogSelectedMethod) {
            ExpandDialogSelectedMethod.ORIGINAL -> originalText
            ExpandDialogSelectedMethod.TRANSLATED -> translatedText
        }
}
