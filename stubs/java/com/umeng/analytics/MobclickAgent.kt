// Stand-in for Umeng analytics (com.umeng.analytics): nothing is sent; each event is recorded.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    /** The events reported, oldest first: the event id and its label. */
    val events = ArrayList<Pair<String, String>>()

    @JvmStatic
    fun onEvent(context: Context, eventId: String, label: String) {
        events.add(eventId to label)
    }
}
