/*
 * The account label is read from UserInfoManager once, when the screen is built. Logout and
 * unregister go through PersonActivityViewModel with empty callbacks. The screen reacts instead
 * through the logoutResult and unregisterResult LiveData, finishing only on a true value, so a
 * false result leaves it open.
 */
package com.privovia.sweety.ui.mine.activity

import android.content.Intent
import android.view.View
import com.cssq.base.base.AdBaseActivity
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityAccountManagerBinding
import com.privovia.sweety.ui.mine.viewmodel.PersonActivityViewModel
import unnamed.DialogHelper
import unnamed.UserInfoManager

/**
 * The logged-in account: set a password, log out, or unregister after a confirmation. The screen
 * closes once logout or unregister has cleared the session.
 */
class AccountManagerActivity : AdBaseActivity<PersonActivityViewModel, ActivityAccountManagerBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_account_manager

    override fun statusBarView(): View = mDataBinding.toolbar.vStatusBar

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = "账号管理"
        mDataBinding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.tvAccount.text = UserInfoManager.getDisplayName()
        mDataBinding.llSetPassword.setOnClickListener {
            startActivity(Intent(this, SetPasswordActivity::class.java))
        }
        mDataBinding.tvLogout.setOnClickListener { mViewModel.logout {} }
        mDataBinding.tvUnregister.setOnClickListener {
            // Unregister runs only after the user confirms this dialog, while logout has no
            // confirmation step.
            DialogHelper.showConfirmDialog(this, "确定注销账号吗？") {
                mViewModel.unregister {}
            }
        }
    }

    override fun initDataObserver() {
        // These observers are tied to this activity's lifecycle, so a result reaches them only
        // while the screen is started.
        mViewModel.logoutResult.observe(this) { if (it) finish() }
        mViewModel.unregisterResult.observe(this) { if (it) finish() }
    }
}
