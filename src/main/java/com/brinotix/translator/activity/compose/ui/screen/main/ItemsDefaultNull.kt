/*
 * Ignores its argument and returns null for every input, whatever is passed.
 */
package com.brinotix.translator.activity.compose.ui.screen.main

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ItemsDefaultNull : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? = null
}
