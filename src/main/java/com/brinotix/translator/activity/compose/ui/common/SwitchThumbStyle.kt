/*
 * Describes how a switch thumb looks: its size, inset, checked and unchecked colors, and an
 * optional scaled drawable.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brinotix.translator.R

/**
 * The image is a nullable drawable resource id, so null means no image.
 */
data class SwitchThumbStyle(
    val radius : Dp = 10.dp,
    val horizontalPadding : Dp = 2.dp,
    val checkedColor : Color = Color(0xFF2FB0C6),
    val uncheckedColor : Color = Color(0xFFFFFFFF),
    val image: Int? = R.drawable.ic_flight,
    val imageScale : Float = 1.0f,
)
