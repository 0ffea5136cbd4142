package com.brinotix.translator.utils.ext

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A StateFlow whose value is [transform] of this one's and [other]'s current values; it needs no
 * coroutine scope, the value is computed when read or collected.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
fun <A, B, R> StateFlow<A>.combineState(other: StateFlow<B>, transform: (A, B) -> R): StateFlow<R> {
    val source = this
    return object : StateFlow<R> {
        override val value: R
            get() = transform(source.value, other.value)
        override val replayCache: List<R>
            get() = listOf(value)

        override suspend fun collect(collector: FlowCollector<R>): Nothing {
            combine(source, other, transform).distinctUntilChanged().collect(collector)
            awaitCancellation()
        }
    }
}
