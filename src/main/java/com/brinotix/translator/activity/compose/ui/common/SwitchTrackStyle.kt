/*
 * Describes how a switch track looks: its corner radius, size, checked and unchecked colors, and
 * an optional painter.
 */
package com.brinotix.translator.activity.compose.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The painter defaults to null, and the two default track colors have partial alpha.
 */
data class SwitchTrackStyle(
    val radius : Dp = 10.dp,
    val width : Dp = 44.dp,
    val height : Dp = 23.dp,
    val checkedColor : Color = Color(0x472FB0C6),
    val uncheckedColor : Color = Color(0x1AFFFFFF),
    val painter: Painter? = null


)
