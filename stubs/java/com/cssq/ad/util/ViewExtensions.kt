// Stand-in for the maker's ad SDK (com.cssq.ad): a click listener that ignores repeated taps.
package com.cssq.ad.util

import android.os.SystemClock
import android.view.View

/** Runs [block] on a click, ignoring any click within [delay] ms of the last one it let through. */
fun View.clickDelay(delay: Long = 500L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last != 0L && now - last < delay) return@setOnClickListener
        last = now
        block(it)
    }
}
