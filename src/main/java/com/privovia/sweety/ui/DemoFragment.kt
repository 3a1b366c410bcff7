/*
 * Lazy-loading fragment that only supplies the demo layout; its data-loading, view setup and
 * observer hooks are all left empty.
 */
package com.privovia.sweety.ui

import com.cssq.base.base.AdBaseLazyFragment
import com.cssq.base.base.BaseViewModel
import com.privovia.sweety.R
import com.privovia.sweety.databinding.FragmentDemoBinding

/**
 * 懒加载示例
 */
class DemoFragment: AdBaseLazyFragment<BaseViewModel<*>, FragmentDemoBinding>() {

    override fun lazyLoadData() {
    }

    override fun initView() {
    }

    override fun initDataObserver() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_demo
}
