/*
 * Reports whether a list of font sizes is usable: the status is INVALID when the list is empty,
 * holds any non-sp unit or is out of ascending order. validSuggestedFontSizes instead drops non-sp
 * entries and sorts the rest, giving null when nothing is left.
 */
package com.brinotix.translator.activity.compose.ui.common.text

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastFilter

enum class SuggestedFontSizesStatus {
    VALID,
    INVALID,
    UNKNOWN;

    companion object {
        val List<TextUnit>.suggestedFontSizesStatus: SuggestedFontSizesStatus
            get() = when {
                isEmpty() -> {
                    INVALID
                }

                !fastAll { it.isSp } -> {
                    INVALID
                }

                // A stable sort leaves equal neighbours as they are, so [12sp, 12sp, 14sp] is
                // VALID but [14sp, 12sp] is not.
                sortedBy { it.value } != this -> {
                    INVALID
                }

                else -> {
                    VALID
                }
            }

        val List<TextUnit>.validSuggestedFontSizes: List<TextUnit>?
            get() = when {
                isEmpty() -> {
                    null
                }

                else -> fastFilter { it.isSp }
                    .takeIf { it.isNotEmpty() }
                    ?.sortedBy { it.value }
            }
    }
}
