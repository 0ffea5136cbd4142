/*
 * Names the two alignments a tooltip can take, bottom-centre and top-centre.
 */
package com.brinotix.translator.activity.compose.ui.common.tooltip

enum class TooltipAlignment {
    BottomCenter,
    TopCenter
}
