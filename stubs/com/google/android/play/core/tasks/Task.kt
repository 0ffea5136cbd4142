// Stand-in for the old Play Core task type (core 1.x, which the update code is written against):
// a task that already holds its result and hands it to each success listener.
package com.google.android.play.core.tasks

class Task<T> internal constructor(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        listener.onSuccess(result)
        return this
    }
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}
