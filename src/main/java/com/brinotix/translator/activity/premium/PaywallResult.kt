/*
 * Outcome of a closed paywall; the defaults mean no usable result came back.
 */
package com.brinotix.translator.activity.premium

data class PaywallResult(
    val tag: String = "",
    val closeTrigger: CloseTrigger = CloseTrigger.UNEXPECTED
) {

    enum class CloseTrigger {
        UNEXPECTED,
        BACK_PRESS,
        CLOSE_BUTTON
    }
}
