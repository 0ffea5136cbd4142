/*
 * Holds the fixed dp sizes that the translator screen components share, such as padding and footer
 * height.
 */
package com.brinotix.translator.activity.compose.ui.screen.translator.components

import androidx.compose.ui.unit.dp

object TranslatorScreenDimens {
    val ContentPadding = 16.dp
    
    val LanguageButtonHeight = 44.dp
    
    val FooterButtonHeight = 44.dp
    
    val DividerHeight = 1.dp
    
    val CornerRadius = 16.dp
}
