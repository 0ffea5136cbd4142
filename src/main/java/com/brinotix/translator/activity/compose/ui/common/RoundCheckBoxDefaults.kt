/*
 * Builds RoundCheckBoxColors instances for composables. colors() takes seven colors, each with a
 * default the caller can override. interactiveOnboarding() instead reads fixed app color resources
 * and leaves every argument out. Both functions are @Composable because colorResource can only be
 * read during composition.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.brinotix.translator.R

object RoundCheckBoxDefaults {

    @Composable
    fun colors(
        selectedColor: Color = Color(36, 199, 31),
        unselectedColor: Color = Color.Transparent,
        selectedBorderColor: Color = Color(36, 199, 31),
        unselectedBorderColor: Color = Color(53, 61, 53),
        disabledSelectedColor: Color = Color(220, 219, 220),
        disabledUnselectedColor: Color = Color.Transparent,
        tickColor: Color = Color.White
    ): RoundCheckBoxColors {
        return RoundCheckBoxColors(
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            selectedBorderColor = selectedBorderColor,
            unselectedBorderColor = unselectedBorderColor,
            disabledSelectedColor = disabledSelectedColor,
            disabledUnselectedColor = disabledUnselectedColor,
            tickColor = tickColor
        )
    }

    @Composable
    fun interactiveOnboarding(): RoundCheckBoxColors {
        // The selected fill and border read one resource, and both disabled fills are transparent.
        // Since roundCheckBoxBorderColor ignores the enabled flag, a disabled box here shows only
        // its border.
        return RoundCheckBoxColors(
            selectedColor = colorResource(id = R.color.onboarding_interactive_usage_page_check_box_selected),
            unselectedColor = Color.Transparent,
            selectedBorderColor = colorResource(id = R.color.onboarding_interactive_usage_page_check_box_selected),
            unselectedBorderColor = colorResource(id = R.color.onboarding_interactive_usage_page_check_box_unselected),
            disabledSelectedColor = Color.Transparent,
            disabledUnselectedColor = Color.Transparent,
            tickColor = Color.White
        )
    }
}
