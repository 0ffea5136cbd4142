/*
 * Describes one selectable speech rate: its multiplier, a string resource title, a selection flag
 * and a display label.
 */
package com.brinotix.translator.activity.compose.ui.common.speechrate

data class SpeechRate(
    val id: ID,
    val value: Float,
    val title: Int,
    val isSelected: Boolean = false
) {

    enum class ID {
        SLOW,
        STANDARD,
        SLIGHTLY_FASTER,
        FAST,
        VERY_FAST,
        SUPER_FAST
    }

    /**
     * Whole values drop the decimal, so 2.0 gives "2x", while 1.5 gives "1.5x".
     */
    val readableValue: String
        get() = if (value == value.toInt().toFloat()) {
            "${value.toInt()}x"
        } else {
            "${value}x"
        }
}
