/*
 * Turns a grid index into a key by applying key to the item at that index in items.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
