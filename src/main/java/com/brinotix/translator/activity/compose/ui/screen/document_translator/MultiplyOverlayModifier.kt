/*
 * Private composable modifier lambda that darkens whatever it decorates by drawing a translucent
 * black rectangle over the content.
 */
package com.brinotix.translator.activity.compose.ui.screen.document_translator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color

private val MultiplyOverlayModifier: @Composable Modifier.() -> Modifier =
    {
        drawWithCache {
            onDrawWithContent {
                drawContent()
                // This runs after drawContent, so the rectangle sits on top, and Multiply blending
                // darkens the pixels underneath instead of covering them; alpha 0x66 is 102 of
                // 255, about 40 percent.
                drawRect(
                    color = Color(0x66000000),
                    blendMode = BlendMode.Multiply
                )
            }
        }
    }
