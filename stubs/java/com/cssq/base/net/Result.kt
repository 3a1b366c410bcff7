// Stand-in for the maker's SDK (com.cssq.base.net): the outcome of a backend call, its data or a
// failure message.
package com.cssq.base.net

import com.cssq.base.util.ToastUtil

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()

    /** Runs [block] with the data on success. */
    inline fun handleSuspend(block: (T) -> Unit): Result<T> {
        if (this is Success) block(data)
        return this
    }

    /** On failure shows the message (when [isShowDialog]) and runs [block]. */
    fun handleResult(isShowDialog: Boolean = true, block: () -> Unit = {}) {
        if (this is Error) {
            if (isShowDialog) ToastUtil.showShort(message)
            block()
        }
    }
}
