// Stand-in for the maker's ad SDK (com.cssq.ad): the kinds of start-up task. INTERSTITIAL_1 is the
// SDK's own ad task; CUSTOM_1 and PRIVACY are run by the listener.
package com.cssq.ad.taskchain

enum class TaskType {
    INTERSTITIAL_1,
    CUSTOM_1,
    PRIVACY;

    val isAd: Boolean get() = this == INTERSTITIAL_1
}
