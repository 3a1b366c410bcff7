// Stand-in for the maker's SDK (com.cssq.base): the process-wide project state: the switches in
// [config], whether feed ads are removed, and the open activities.
package com.cssq.base.config

import android.app.Activity

object ProjectConfig {
    private val current = Config()
    private var adFeedRemoved = false

    val config: Config @JvmName("config") get() = current
    fun getConfig(): Config = current

    var removeAdFeed: Boolean @JvmName("removeAdFeed") get() = adFeedRemoved
        @JvmName("removeAdFeed") set(removed) { adFeedRemoved = removed }
    fun setRemoveAdFeed(removed: Boolean) { adFeedRemoved = removed }

    val activityList = ArrayList<Activity>()
}
