// Stand-in for the maker's ad SDK (com.cssq.ad): no ad network is reached and nothing is drawn.
// Each ad reports itself shown and then finished through the callbacks it is given, at once.
package com.cssq.ad

import android.app.Activity
import android.view.ViewGroup

object SQAdManager {
    /** The names of the ads reported shown, oldest first ("interstitial", "feed", "banner", "reward"). */
    val shownAds = ArrayList<String>()

    /** Set when the SDK is set up to show the splash ad only; the screens then start no other ad. */
    @JvmField var isOnlySplashAd = false

    fun isOnlySplashAd(): Boolean = isOnlySplashAd

    fun showInterstitial(activity: Activity, onShow: () -> Unit, onClose: () -> Unit) {
        shownAds.add("interstitial")
        onShow()
        onClose()
    }

    fun showFeed(activity: Activity, container: ViewGroup) {
        shownAds.add("feed")
    }

    fun showBanner(activity: Activity, container: ViewGroup) {
        shownAds.add("banner")
    }

    /** A rewarded video: [onShow] when it is shown, then [onReward] when it is watched to the end. */
    fun showRewardVideo(activity: Activity, onShow: () -> Unit, onReward: () -> Unit) {
        shownAds.add("reward")
        onShow()
        onReward()
    }
}
