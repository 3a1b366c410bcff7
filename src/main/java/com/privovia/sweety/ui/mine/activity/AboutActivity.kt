/*
 * The screen sets the shared toolbar's title and back button, then fills two text views once in
 * initView. initDataObserver stays empty because nothing shown changes afterwards.
 */
package com.privovia.sweety.ui.mine.activity

import android.view.View
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.base.BaseViewModel
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityAboutBinding

/**
 * The app's name and version.
 */
class AboutActivity : AdBaseActivity<BaseViewModel<*>, ActivityAboutBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun statusBarView(): View = mDataBinding.toolbar.vStatusBar

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = "关于我们"
        mDataBinding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.tvAppName.text = getString(R.string.app_name)
        // The version comes from this package's own PackageInfo, so a versionName of "1.2" shows
        // as "V1.2".
        mDataBinding.tvVersion.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
    }

    override fun initDataObserver() {
    }
}
