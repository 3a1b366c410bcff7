// Stand-in for the maker's ad SDK (com.cssq.ad): the facts it was started with.
package com.cssq.ad.startover

object AdInit {
    /** The business id shown in the agreement dialog's title; empty when the SDK has none. */
    var businessId: String = ""

    /** Set when the device is on the ad network's block list: feed ads are then left out. */
    var isBlackAd: Boolean = false
}
