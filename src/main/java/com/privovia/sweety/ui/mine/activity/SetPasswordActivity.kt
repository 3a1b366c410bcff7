/*
 * Password setup screen with two fields that each have their own show/hide toggle, and a confirm
 * button that checks the input locally before handing it to the view model. The view model's
 * result LiveData closes the screen on success, so finishing depends on the observer registered in
 * initDataObserver. Toggle state lives in two activity fields and starts hidden.
 */
package com.privovia.sweety.ui.mine.activity

import android.view.View
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivitySetPasswordBinding
import com.privovia.sweety.ui.mine.viewmodel.SetPasswordViewModel
import unnamed.PasswordVisibilityUtil
import unnamed.StringUtils

class SetPasswordActivity : AdBaseActivity<SetPasswordViewModel, ActivitySetPasswordBinding>() {

    /**
     * Each flag tracks one field's visibility and picks its eye icon; both start false, matching
     * hidden text.
     */
    private var password1Visible = false
    private var password2Visible = false

    override fun initDataObserver() {
        // Only true shows the toast and finishes; false or null leave the screen open with the
        // input intact.
        mViewModel.getSetPasswordResult().observe(this) { success: Boolean? ->
            if (success == true) {
                ToastUtil.showShort("密码设置成功")
                finish()
            }
        }
    }

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = "设置密码"
        mDataBinding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        mDataBinding.ivEye1.setOnClickListener { v: View? ->
            password1Visible = !password1Visible
            mDataBinding.ivEye1.setImageResource(if (password1Visible) R.drawable.icon_eye_open else R.drawable.icon_eye_close)
            PasswordVisibilityUtil.setPasswordVisible(mDataBinding.etPassword1, password1Visible)
        }
        mDataBinding.ivEye2.setOnClickListener { v: View? ->
            password2Visible = !password2Visible
            mDataBinding.ivEye2.setImageResource(if (password2Visible) R.drawable.icon_eye_open else R.drawable.icon_eye_close)
            PasswordVisibilityUtil.setPasswordVisible(mDataBinding.etPassword2, password2Visible)
        }
        mDataBinding.btnConfirm.setOnClickListener { v: View? ->
            val password1 = mDataBinding.etPassword1.text?.toString() ?: ""
            val password2 = mDataBinding.etPassword2.text?.toString() ?: ""
            // The second check runs only if the first passes, because && short-circuits.
            if (StringUtils.checkNotEmpty(
                    password1,
                    "请输入密码"
                ) && StringUtils.checkNotEmpty(password2, "请再次输入密码")
            ) {
                // Comparison is exact and case-sensitive; for example "abc" and "abc " differ and
                // show the mismatch toast. On a match both values are still passed on.
                if (password1 == password2) {
                    mViewModel.setPassword(password1, password2)
                } else {
                    ToastUtil.showShort("两次密码输入不一致")
                }
            }
        }
    }

    override fun statusBarView(): View {
        return mDataBinding.toolbar.vStatusBar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_password
    }
}
