/*
 * Renders one cell of the main menu's lazy grid as a four-argument function that the grid calls
 * with the item scope, the item index, the composer and change flags. It first merges the change
 * state of scope and index into a dirty mask and lets the composer skip the cell when nothing
 * relevant changed. Otherwise it looks up the item by index and draws a menu entry, a widget entry
 * or a large native ad, passing onClick to the first two. Trace start and end calls wrap the body
 * only while tracing is active.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brinotix.translator.activity.compose.ui.common.ads.NativeAd
import com.brinotix.translator.activity.compose.ui.common.ads.NativeAdSize
import com.brinotix.translator.activity.compose.ui.screen.main.data.MainMenuItem

import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class ItemsContentLambda(
    private val items: List<MainMenuItem>,
    private val onClick: (Int) -> Unit
) : Lambda<Unit>(4),
    Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C542@23993L22:LazyGridDsl.kt#7791vq")
        // Marks scope and index as changed or unchanged so the item can be skipped
        var dirty = changed
        // Bits 6 hold the state of scope; when the caller leaves them unset, the composer is
        // asked, and 4 (changed) or 2 (same) is recorded.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skipping is allowed only when scope and index are both unchanged, for example dirty 146
        // (2 + 16 + 128) with bit 1 clear; any other mask runs the body.
        if (!composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                699646206,
                dirty,
                -1,
                "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)"
            )
        }

        // The index must lie within items, or the lookup throws.
        val item = items[index]

        composer.startReplaceGroup(2013752009)
        // Each branch opens its own keyed replace group, so when the item at an index changes
        // type, its content is replaced instead of reusing the other branch's state.
        when (item) {
            is MainMenuItem.MenuItem -> {
                composer.startReplaceGroup(-73586075)
                MenuItem(item, onClick)
                composer.endReplaceGroup()
            }
            is MainMenuItem.WidgetItem -> {
                composer.startReplaceGroup(-73578056)
                WidgetItem(item, onClick)
                composer.endReplaceGroup()
            }
            MainMenuItem.NativeAd -> {
                composer.startReplaceGroup(-73583788)
                // The ad cell gets no click handler and always uses the big size with 8 dp
                // padding.
                NativeAd(NativeAdSize.Big, modifier = Modifier.padding(8.dp))
                composer.endReplaceGroup()
            }
        }
        composer.endReplaceGroup()

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
