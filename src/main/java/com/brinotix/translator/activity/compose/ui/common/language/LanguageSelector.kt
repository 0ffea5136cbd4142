package com.brinotix.translator.activity.compose.ui.common.language

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Picks one of the language selector variants from the style and forwards the modifier,
// state and event handler to it.
@Composable
fun LanguageSelector(
    modifier: Modifier = Modifier,
    style: LanguageSelectorStyle = LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE,
    state: LanguageSelectorState = LanguageSelectorState(),
    event: (LanguageSelectorEvent) -> Unit = {},
) {

    // Every style has its own branch and there is no else, so a new LanguageSelectorStyle value
    // needs a variant added here. Each variant takes the same modifier, state and event arguments,
    // in that order.
    when(style) {
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE -> LanguageSwapLanguage(modifier, state, event)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V2 -> LanguageSwapLanguageV2(modifier, state, event)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V3 -> LanguageSwapLanguageV3(modifier, state, event)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V4 -> LanguageSwapLanguageV4(modifier, state, event)
        LanguageSelectorStyle.LANGUAGE_SWAP_LANGUAGE_V5 -> LanguageSwapLanguageV5(modifier, state, event)
        LanguageSelectorStyle.TRANSLATE_TO_LANGUAGE -> TranslateToLanguage(modifier, state, event)
    }

}
