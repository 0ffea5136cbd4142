package com.brinotix.translator.utils.ext

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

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
            collector.emitAll(combine(source, other) { a, b -> transform(a, b) }.distinctUntilChanged())
            // Both sources are StateFlows, which never complete.
            throw IllegalStateException("StateFlow completed")
        }
    }
}
