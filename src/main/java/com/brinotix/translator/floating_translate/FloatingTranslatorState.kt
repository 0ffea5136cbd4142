/*
 * Lists the two display states the floating translator controller switches between.
 */
package com.brinotix.translator.floating_translate

enum class FloatingTranslatorState {
    COLLAPSED,
    EXPANDED,
}
