package com.tordazo.supremo.supremo.dispatchers

import com.tordazo.supremo.supremo.dispatchers.internal.PausingDispatchQueue
import com.tordazo.supremo.supremo.dispatchers.internal.PausingDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A Job whose coroutines can be paused: while paused, their dispatches wait in queue.
 */
@OptIn(InternalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)
class PausingJob(
    private val job: Job,
    private val queue: PausingDispatchQueue
) : Job by job {
    val isPaused: Boolean get() = queue.isPaused

    fun pause() = queue.pause()

    fun resume() = queue.resume()
}

/**
 * Launches block on this scope's dispatcher (Main if none) through a pausing queue, and returns
 * its job, which can pause and resume the block and every coroutine started in its scope.
 */
fun CoroutineScope.launchPausing(block: suspend CoroutineScope.() -> Unit): PausingJob {
    val queue = PausingDispatchQueue()
    val dispatcher = coroutineContext[ContinuationInterceptor] as? CoroutineDispatcher ?: Dispatchers.Main
    val job = launch(PausingDispatcher(queue, dispatcher), block = block)
    return PausingJob(job, queue)
}
