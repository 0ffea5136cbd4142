// Stand-in for FastSave (com.appizona.yehiahd:fastsave, JitPack, not served): a key-value store
// kept for real in SharedPreferences. As with the library, FastSave.init(Context) must be called
// once (by the Application) before getInstance().
package com.appizona.yehiahd.fastsave

import android.content.Context
import android.content.SharedPreferences

class FastSave private constructor(private val preferences: SharedPreferences) {

    fun saveString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    companion object {
        private var instance: FastSave? = null

        @JvmStatic
        fun init(context: Context) {
            instance = FastSave(context.applicationContext.getSharedPreferences("fastsave", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance(): FastSave =
            instance ?: throw IllegalStateException("FastSave.init(Context) was not called")
    }
}
