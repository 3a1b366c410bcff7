// Stand-in for the maker's SDK (com.cssq.base): the base activity of screens that may show ads.
// Ads are a plain stand-in: nothing is shown (com.cssq.ad.SQAdManager reports them shown and
// finished). fromBack() runs when the app returns to the foreground after all its activities were
// stopped.
package com.cssq.base.base

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.cssq.ad.SQAdManager

abstract class AdBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseActivity<VM, DB>() {
    open fun enterLoadInterstitialAd(): Boolean = false
    open fun fromBack() {}

    /** An interstitial ad: [onShow] when shown, [onClose] when closed. */
    fun adStartInterstitial(onShow: () -> Unit = {}, onClose: () -> Unit = {}) =
        SQAdManager.showInterstitial(this, onShow, onClose)

    /** A feed ad in [container]. */
    fun adStartFeed(container: ViewGroup) = SQAdManager.showFeed(this, container)

    /** A rewarded video: [adShowListener] when shown, [onReward] when watched to the end. */
    fun startRewardVideoAD(adShowListener: () -> Unit = {}, onReward: () -> Unit = {}) =
        SQAdManager.showRewardVideo(this, adShowListener, onReward)

    override fun onStart() {
        super.onStart()
        if (started++ == 0 && wentBack) { wentBack = false; fromBack() }
    }

    override fun onStop() {
        super.onStop()
        if (--started == 0) wentBack = true
    }

    private companion object {
        var started = 0
        var wentBack = false
    }
}
