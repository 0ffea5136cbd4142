package com.tordazo.supremo.supremo.storage

import android.content.Context

/**
 * Supremo's stored counters: show counts per counter key (Probability) and counts of logged
 * actions per report code (Reporter).
 */
class PrefUtils(context: Context) {
    private val countPrefs = context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE)
    private val exceptionPrefs = context.getSharedPreferences(EXCEPTION_PREFS, Context.MODE_PRIVATE)

    fun getCountShow(key: String): Int = countPrefs.getInt(key, 0)

    fun setCountShow(key: String, count: Int) {
        countPrefs.edit().putInt(key, count).apply()
    }

    fun remove(vararg keys: String) {
        countPrefs.edit().apply { keys.forEach { remove(it) } }.apply()
    }

    /** The stored counters of one unit key, whatever their prefix. */
    fun getMapKeyList(keyName: String): List<CountKey> =
        countPrefs.all.keys.filter { it.endsWith(keyName) }.map { CountKey(keyName, it) }

    /** Each stored report code with its count. */
    val listKeyAndCount: List<Pair<String, Int>>
        get() = exceptionPrefs.all.mapNotNull { (key, value) -> (value as? Int)?.let { key to it } }

    fun saveException(code: Int) {
        val key = code.toString()
        exceptionPrefs.edit().putInt(key, exceptionPrefs.getInt(key, 0) + 1).apply()
    }

    fun clearException() {
        exceptionPrefs.edit().clear().apply()
    }

    /** A stored counter (prefKey) of the unit key_name. */
    data class CountKey(val key_name: String, val prefKey: String)

    private companion object {
        const val COUNT_PREFS = "supremo_count_show"
        const val EXCEPTION_PREFS = "supremo_report"
    }
}
