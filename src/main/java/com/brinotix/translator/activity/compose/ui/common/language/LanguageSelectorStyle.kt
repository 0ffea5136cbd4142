/*
 * Chooses among six selector styles: five versions of the swap form and one translate-to form.
 */
package com.brinotix.translator.activity.compose.ui.common.language

enum class LanguageSelectorStyle {
    LANGUAGE_SWAP_LANGUAGE,
    LANGUAGE_SWAP_LANGUAGE_V2,
    LANGUAGE_SWAP_LANGUAGE_V3,
    LANGUAGE_SWAP_LANGUAGE_V4,
    LANGUAGE_SWAP_LANGUAGE_V5,
    TRANSLATE_TO_LANGUAGE
}
