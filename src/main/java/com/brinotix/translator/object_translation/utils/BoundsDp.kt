/*
 * Holds a mutable box position and size in dp units.
 */
package com.brinotix.translator.object_translation.utils

import androidx.compose.ui.unit.Dp

data class BoundsDp(var left: Dp, var top: Dp, var width: Dp, var height: Dp)
