package com.tordazo.supremo.supremo.dispatchers.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the dispatches of paused coroutines and hands them on, in order, on resume.
 */
class PausingDispatchQueue {
    private val queue = ArrayDeque<Triple<CoroutineDispatcher, CoroutineContext, Runnable>>()

    @Volatile
    var isPaused: Boolean = false
        private set

    fun pause() {
        isPaused = true
    }

    fun resume() {
        synchronized(queue) {
            isPaused = false
            while (true) {
                val next = queue.removeFirstOrNull() ?: break
                next.first.dispatch(next.second, next.third)
            }
        }
    }

    /** Dispatches block through dispatcher now, or on resume while paused. */
    fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
        synchronized(queue) {
            if (isPaused) { queue.addLast(Triple(dispatcher, context, block)); return }
        }
        dispatcher.dispatch(context, block)
    }
}

/**
 * A dispatcher that runs on dispatcher unless its queue is paused.
 */
internal class PausingDispatcher(
    private val queue: PausingDispatchQueue,
    private val dispatcher: CoroutineDispatcher
) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        queue.isPaused || dispatcher.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = queue.dispatch(dispatcher, context, block)
}
