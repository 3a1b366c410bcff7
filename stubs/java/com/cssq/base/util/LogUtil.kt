// Stand-in for the maker's SDK (com.cssq.base): logging through android.util.Log.
package com.cssq.base.util

import android.util.Log

object LogUtil {
    fun d(tag: String, msg: String) { Log.d(tag, msg) }
    fun d(msg: String) { Log.d("LogUtil", msg) }
    fun e(msg: String) { Log.e("LogUtil", msg) }
    fun e(tag: String, msg: String) { Log.e(tag, msg) }
}
