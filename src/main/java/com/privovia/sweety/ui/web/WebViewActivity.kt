package com.privovia.sweety.ui.web

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebViewClient
import com.cssq.base.base.BaseActivity
import com.cssq.base.base.BaseViewModel
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityWebviewBinding

/**
 * Shows the page whose address comes in the "url" extra (agreement, privacy, member links).
 */
class WebViewActivity : BaseActivity<BaseViewModel<*>, ActivityWebviewBinding>() {

    companion object {
        fun start(activity: Activity, url: String?) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun statusBarView(): View = mDataBinding.toolbar.vStatusBar

    override fun initView() {
        mDataBinding.toolbar.ivBack.setOnClickListener { finish() }
        mDataBinding.webView.settings.javaScriptEnabled = true
        // Links open inside this page rather than in a browser.
        mDataBinding.webView.webViewClient = WebViewClient()
        mDataBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initDataObserver() {
    }
}
