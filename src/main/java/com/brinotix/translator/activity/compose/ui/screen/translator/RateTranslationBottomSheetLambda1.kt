/*
 * Stores a composable lambda with a RowScope receiver that renders one white, 16sp, medium-weight
 * localized label. Because it is a top-level val, the lambda is created once and can be passed as
 * Row-scoped content.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.brinotix.translator.R
import com.brinotix.translator.activity.compose.ui.theme.geometriaFontFamily

/**
 * Its RowScope receiver means it can only be invoked inside a Row-style scope.
 */
internal val rateTranslationBottomSheetLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.activate_ai_translation),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = geometriaFontFamily
    )
}
