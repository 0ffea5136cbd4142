/*
 * Holds the seven colors of a round check box and hands them to composables as Compose State
 * values. The fill is chosen from both the checked and enabled flags, the border from the checked
 * flag only, and the tick color is fixed. Marking the class @Immutable tells Compose an instance
 * never changes after construction. Equality and hashing both cover all seven colors, so two
 * instances built from the same colors compare equal.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
class RoundCheckBoxColors internal constructor(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val selectedBorderColor: Color,
    private val unselectedBorderColor: Color,
    private val disabledSelectedColor: Color,
    private val disabledUnselectedColor: Color,
    private val tickColor: Color
) {
    @Composable
    internal fun roundCheckBoxColors(value: Boolean, enabled: Boolean): State<Color> {
        // The checked and enabled flags pick one of four fills, for example checked and disabled
        // gives disabledSelectedColor. rememberUpdatedState keeps one State object at this call
        // site across recompositions and writes the newly chosen color into it.
        return rememberUpdatedState(newValue = if (value && enabled) {
            selectedColor
        } else if (value && !enabled) {
            disabledSelectedColor
        } else if (!value && enabled) {
            unselectedColor
        } else {
            disabledUnselectedColor
        })
    }

    @Composable
    internal fun roundCheckBoxTickColor(): State<Color> {
        // remember has no keys, so the State keeps the tickColor from the first composition at
        // this call site, even if a later recomposition passes an instance with another tick
        // color.
        return remember {
            mutableStateOf(tickColor)
        }
    }

    @Composable
    internal fun roundCheckBoxBorderColor(value: Boolean): State<Color> {
        // The enabled flag plays no part here, so a disabled checked box still gets
        // selectedBorderColor.
        return rememberUpdatedState(newValue = if (value) {
            selectedBorderColor
        } else unselectedBorderColor)
    }

    /**
     * Compares the same seven fields that hashCode mixes, so instances that are equal here also
     * hash equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RoundCheckBoxColors) return false

        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (selectedBorderColor != other.selectedBorderColor) return false
        if (unselectedBorderColor != other.unselectedBorderColor) return false
        if (tickColor != other.tickColor) return false
        if (disabledSelectedColor != other.disabledSelectedColor) return false
        if (disabledUnselectedColor != other.disabledUnselectedColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + unselectedColor.hashCode()
        result = 31 * result + selectedBorderColor.hashCode()
        result = 31 * result + unselectedBorderColor.hashCode()
        result = 31 * result + tickColor.hashCode()
        result = 31 * result + disabledSelectedColor.hashCode()
        result = 31 * result + disabledUnselectedColor.hashCode()
        return result
    }
}
