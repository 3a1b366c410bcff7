// Stand-in for the maker's SDK (com.cssq.base): the base activity of screens that may show ads.
// Ads are a plain stand-in: nothing is shown. fromBack() runs when the app returns to the
// foreground after all its activities were stopped.
package com.cssq.base.base

import androidx.databinding.ViewDataBinding

abstract class AdBaseActivity<VM : BaseViewModel<*>, DB : ViewDataBinding> : BaseActivity<VM, DB>() {
    open fun enterLoadInterstitialAd(): Boolean = false
    open fun fromBack() {}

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
