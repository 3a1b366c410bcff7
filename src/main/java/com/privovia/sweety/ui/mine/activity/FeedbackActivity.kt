/*
 * The submit button reads both fields at click time, and the check gates the call on the content
 * alone. StringUtils.checkNotEmpty gets the prompt text along with it. The contact is passed
 * exactly as typed, even when blank.
 */
package com.privovia.sweety.ui.mine.activity

import android.view.View
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityFeedbackBinding
import com.privovia.sweety.ui.mine.viewmodel.FeedbackViewModel
import unnamed.StringUtils

/**
 * Sends the feedback content with an optional contact; empty content is refused.
 */
class FeedbackActivity : AdBaseActivity<FeedbackViewModel, ActivityFeedbackBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun statusBarView(): View = mDataBinding.toolbar.vStatusBar

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = "意见反馈"
        mDataBinding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.btnSubmit.setOnClickListener {
            val content = mDataBinding.etContent.text.toString()
            if (StringUtils.checkNotEmpty(content, "请输入反馈内容")) {
                // The toast and finish happen only inside this callback, so the screen and its
                // typed text stay until the view model invokes it.
                mViewModel.doSubmitFeed(content, mDataBinding.etContact.text.toString()) {
                    ToastUtil.showShort("提交成功")
                    finish()
                }
            }
        }
    }

    override fun initDataObserver() {
    }
}
