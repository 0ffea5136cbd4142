/*
 * Holds one shared composable for a lazy list item, a word divider with 4 dp of space above and
 * below, so 8 dp of spacing in all.
 */
package com.brinotix.translator.activity.compose.ui.common.synonyms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ui.common.Spacer

internal object `ComposableSingletons$SynonymsBottomSheetKt` {
  // Divider between groups of words, padded with small spacers
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(height = 4.dp)
    WordDivider()
    Spacer(height = 4.dp)
  }
}
