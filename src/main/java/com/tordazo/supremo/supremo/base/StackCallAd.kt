package com.tordazo.supremo.supremo.base

import android.os.SystemClock

/**
 * Show calls made while Supremo starts. runAll runs them in order once it has started; a call
 * older than its lifeTime (ms) by then is dropped, since its screen no longer waits for it.
 */
internal class StackCallAd {
    private val calls = ArrayList<Pair<Long, () -> Unit>>()

    fun addCall(call: () -> Unit, lifeTime: Long) {
        synchronized(calls) { calls.add(SystemClock.elapsedRealtime() + lifeTime to call) }
    }

    fun runAll() {
        val now = SystemClock.elapsedRealtime()
        val due = synchronized(calls) { calls.toList().also { calls.clear() } }
        due.filter { it.first >= now }.forEach { it.second() }
    }
}
