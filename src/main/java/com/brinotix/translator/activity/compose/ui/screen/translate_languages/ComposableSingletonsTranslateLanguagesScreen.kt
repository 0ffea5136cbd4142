/*
 * Holds three cached composable lambdas for lazy-list item content, each drawing one 16 dp-high
 * Spacer and ignoring its item scope. Created once with the object, they are reused rather than
 * rebuilt on each recomposition.
 */
package com.brinotix.translator.activity.compose.ui.screen.translate_languages

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.unit.dp
import com.brinotix.translator.activity.compose.ui.common.Spacer

@OptIn(ComposeCompilerApi::class)
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object ComposableSingletonsTranslateLanguagesScreen {
    /**
     * Not tracked, so no restart scope is recorded; the cast exposes the scope, Composer and
     * changed-flags signature callers invoke.
     */
    internal var lambda1 = composableLambdaInstance(
        key = -2129298727,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(height = 16.dp)
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Same content as lambda1; only the group key differs.
     */
    internal var lambda2 = composableLambdaInstance(
        key = 878471385,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(height = 16.dp)
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>

    internal var lambda3 = composableLambdaInstance(
        key = -1691293436,
        tracked = false,
        block = @Composable { _: LazyItemScope ->
            Spacer(height = 16.dp)
        }
    ) as Function3<LazyItemScope, Composer, Int, Unit>
}
