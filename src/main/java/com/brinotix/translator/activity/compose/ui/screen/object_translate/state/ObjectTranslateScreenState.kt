/*
 * Immutable snapshot of the screen: language pair, optional object info (null by default) and
 * context menu state.
 */
package com.brinotix.translator.activity.compose.ui.screen.object_translate.state

import com.brinotix.translator.languages.model.Language

data class ObjectTranslateScreenState(
    val inputLanguage: Language = Language(),
    val outputLanguage: Language = Language(),
    val objectInfo: ObjectInfo? = null,
    val contextMenuState: ContextMenuState = ContextMenuState()
)
