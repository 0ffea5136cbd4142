/*
 * Lets a Play services Task be awaited from a coroutine, resuming with its result or throwing its
 * failure.
 */
package com.brinotix.translator.document.ext

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred

suspend fun <T> Task<T>?.await(): T {
    val deferred = CompletableDeferred<T>()

    // A null task makes the await throw NullPointerException instead of suspending with nothing to
    // complete it.
    if (this == null) {
        deferred.completeExceptionally(NullPointerException())
        return deferred.await()
    }

    addOnSuccessListener { deferred.complete(it) }
    addOnFailureListener { deferred.completeExceptionally(it) }
    // Coroutines treat the resulting CancellationException as cancellation rather than as an
    // ordinary failure.
    addOnCanceledListener { deferred.completeExceptionally(CancellationException("Task was cancelled.")) }

    return deferred.await()
}
