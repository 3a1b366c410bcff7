// Stand-in for the maker's SDK (com.cssq.base): its key-value store (MMKV, which cannot load on the
// JVM) kept in the app's SharedPreferences. Values keep their type: Boolean, Int, Long, Float, String.
package com.cssq.base.util

import android.content.Context
import android.content.SharedPreferences

object MMKVUtil {
    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun save(key: String, value: Any?) {
        val e = prefs.edit()
        when (value) {
            null -> e.remove(key)
            is Boolean -> e.putBoolean(key, value)
            is Int -> e.putInt(key, value)
            is Long -> e.putLong(key, value)
            is Float -> e.putFloat(key, value)
            else -> e.putString(key, value.toString())
        }
        e.apply()
    }

    /** The stored value, or [default] when the key is absent. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = (prefs.all[key] ?: default) as T

    fun delete(key: String) = prefs.edit().remove(key).apply()
}
