/*
 * Runs a phone-number and SMS-code login screen. Tapping the send label checks the number and asks
 * the view model to send a code. The callback passed to sendMsg starts a 60-second countdown shown
 * on that same label. countdown, codeSent and lastSendTime together block repeat sends while it
 * runs. Login checks the agreement toggle, the code and the number before calling the view model.
 * Two EventBus subscribers handle a WeChat auth code and a login-success event.
 */
package com.privovia.sweety.ui.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.ad.util.clickDelay
import com.cssq.base.base.BaseActivity
import com.didichuxing.doraemonkit.util.ToastUtils
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivitySmsLoginBinding
import com.privovia.sweety.event.LoginSuccessEvent
import com.privovia.sweety.event.WeChatAuthEvent
import com.privovia.sweety.ui.login.viewmodel.LoginActivityViewModel
import com.privovia.sweety.ui.web.WebViewActivity
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern
import unnamed.PasswordVisibilityUtil
import unnamed.Subscribe
import unnamed.span
import unnamed.text

/**
 * @describe 短信登录页面
 */
class SmsLoginActivity :
    BaseActivity<LoginActivityViewModel, ActivitySmsLoginBinding>() {

    private var agreed = false // 是否同意协议

    private var lastSendTime = 0L // 上次发送验证码的时间
    private var codeSent = false // 验证码是否已发送（倒计时中）


    private fun initListener() {



        // 点击登录按钮
        mDataBinding.btnLogin.setOnClickListener(::onLoginClick)
        // 发送验证码
        mDataBinding.tvSendSms.clickDelay {
            // Taps within 500 ms of the previous tap are ignored, and so are taps while the timer
            // runs (countdown below 60). Each ignored tap also refreshes lastSendTime, so rapid
            // tapping keeps the block going.
            if (System.currentTimeMillis() - lastSendTime < 500 || countdown < 60) {
                lastSendTime = System.currentTimeMillis()
                return@clickDelay
            }

            lastSendTime = System.currentTimeMillis()
            if (!isValidPhone(mDataBinding.etPhone.text.toString())) {
                ToastUtils.showShort("请输入正确的手机号")
                return@clickDelay
            }

            // codeSent stays true until the countdown reaches zero, so a second request cannot
            // start mid-countdown.
            if (!codeSent) {
                mViewModel.sendMsg(mDataBinding.etPhone.text.toString()) {
                    // 开启倒计时
                    updateCountdown()
                    // This is set after the first updateCountdown call, which has already shown
                    // "60S" and lowered countdown to 59.
                    codeSent = true
                    // The code field becomes focusable here and gets focus, ready for typing the
                    // code.
                    mDataBinding.etCode.isFocusable = true
                    mDataBinding.etCode.isFocusableInTouchMode = true
                    mDataBinding.etCode.requestFocus()
                }
            }
        }
    }

    /**
     * Needs exactly 11 digits starting 13–19. For example, "13800000000" passes, while
     * "12800000000" fails on its second digit.
     */
    private fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty() || phone.length != 11) return false
        return Pattern.compile("^(13|14|15|16|17|18|19)\\d{9}$").matcher(phone).matches()
    }

    private var countdown = 60

    @SuppressLint("SetTextI18n")
    private fun updateCountdown() {
        // Ticks run from "60S" down to "1S", one per second. The next call sees zero, restores the
        // label, clears codeSent and resets countdown to 60, which lifts the block on sending.
        if (countdown == 0) {
            mDataBinding.tvSendSms.text = "获取验证码"
            codeSent = false
            countdown = 60 // 重置计数器
        } else {
            mDataBinding.tvSendSms.text = "${countdown}S"
            countdown-- // 减少计数器

            // 在1秒后更新计时
            mDataBinding.tvSendSms.postDelayed({ updateCountdown() }, 1000)
        }
    }

    /**
     * Checks run in order: agreement first, then an empty code, then the phone format. Only the
     * first failing check shows its toast.
     */
    private fun onLoginClick(view: View) {
        if (agreed) {
            if (mDataBinding.etCode.text.toString().isEmpty()) {
                ToastUtils.showShort("请输入验证码")
                return
            }
            if (isValidPhone(mDataBinding.etPhone.text.toString())) {
                mViewModel.login(
                    mDataBinding.etPhone.text.toString(),
                    mDataBinding.etCode.text.toString()
                )
            } else {
                ToastUtils.showShort("请输入正确的手机号")

            }
        } else {
            ToastUtils.showShort("请先勾选同意相关协议")
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAgreementClick(view: View) {
        // Each tap on the agreement text flips the flag and swaps the check icon to match.
        agreed = !agreed
        PasswordVisibilityUtil.setCheckIcon(mDataBinding.tvAgreement, if (agreed) R.drawable.agree_icon else R.drawable.un_agree_icon)
    }

    override fun initView() {
        mDataBinding.apply {
            // The title back icon is found through the activity's findViewById, not through the
            // binding.
            findViewById<ImageView>(R.id.titleIconImg).run {
                setImageResource(R.drawable.back_icon)
                setOnClickListener(::onBackClick)
            }

            // 勾选协议
            mDataBinding.tvAgreement.text = span {
                text("我已同意")
                span("《用户使用协议》") {
                    setColor(Color.parseColor("#FF0A84FF"))
                    setClick {
                        startActivity(Intent(this@SmsLoginActivity, WebViewActivity::class.java).apply {
                            putExtra("url", ProjectJsonConfig.serviceLink)
                        })
                    }
                }
                text("和")
                span("《隐私政策》") {
                    setColor(Color.parseColor("#FF0A84FF"))
                    setClick {
                        startActivity(Intent(this@SmsLoginActivity, WebViewActivity::class.java).apply {
                            putExtra("url", ProjectJsonConfig.policyLink)
                        })
                    }
                }
            }.build()
            mDataBinding.tvAgreement.setOnClickListener(::onAgreementClick)
            // LinkMovementMethod lets the two clickable spans receive taps. The transparent
            // highlight hides the tint drawn on a tapped span.
            mDataBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            mDataBinding.tvAgreement.highlightColor = Color.TRANSPARENT

        }


        initListener()
    }

    override fun initDataObserver() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sms_login
    }

    override fun regEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeChatAuthEvent) {
        //处理eventBus事件
        if (event.code.isNotEmpty() && event.type == 1) {
            // Only events with a non-empty code and type 1 start WeChat login.
            mViewModel.loginByWeChat(event.code)
        }
    }

    /**
     * Any LoginSuccessEvent closes this screen, whichever login path posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        //处理eventBus事件
        finish()
    }
}
