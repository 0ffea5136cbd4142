/*
 * Holds one app-wide floating translator state that collectors observe; it starts expanded, and
 * expand and collapse just overwrite it.
 */
package com.brinotix.translator.floating_translate

import kotlinx.coroutines.flow.MutableStateFlow

object FloatingTranslatorController {
    val floatingTranslatorState = MutableStateFlow(FloatingTranslatorState.EXPANDED)

    fun expand() {
        floatingTranslatorState.value = FloatingTranslatorState.EXPANDED
    }
    fun collapse() {
        floatingTranslatorState.value = FloatingTranslatorState.COLLAPSED
    }
}
