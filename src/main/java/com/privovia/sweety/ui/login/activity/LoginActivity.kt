/*
 * Login screen that offers SMS, WeChat and one-click phone-number login. All three are gated on
 * the local agreed flag, which flips each time the agreement text is tapped. One-click login runs
 * through PhoneNumberAuthHelper with this activity as its TokenResultListener: a successful token
 * goes to the view model, and any failure falls back to SmsLoginActivity. WeChat results come back
 * as WeChatAuthEvent over the event bus, and a LoginSuccessEvent closes the screen. initView sets
 * up the agreement text, configures the auth page, then attaches the button listeners.
 */
package com.privovia.sweety.ui.login.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.base.BaseActivity
import com.cssq.base.util.LogUtil
import com.didichuxing.doraemonkit.util.ToastUtils
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityLoginBinding
import com.privovia.sweety.event.LoginSuccessEvent
import com.privovia.sweety.event.WeChatAuthEvent
import com.privovia.sweety.ui.login.viewmodel.LoginActivityViewModel
import com.privovia.sweety.ui.web.WebViewActivity
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import unnamed.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PasswordVisibilityUtil
import unnamed.WeChatAuthHelper
import unnamed.append
import unnamed.appendLink
import unnamed.buildSpan

class LoginActivity : BaseActivity<LoginActivityViewModel, ActivityLoginBinding>(),
    TokenResultListener
{
    // The helper is created on first access, with this activity passed as the token listener. That
    // first access is setupAuthUi during initView.
    private val authHelper by lazy {
        PhoneNumberAuthHelper.getInstance(this, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    private fun initListener() {
        mDataBinding.tvSmsLogin.setOnClickListener(::onSmsLoginClicked)
        mDataBinding.tvWeChatLogin.setOnClickListener(::onWeChatLoginClicked)
        mDataBinding.tvOneClickLogin.setOnClickListener(::onOneClickLoginClicked)
    }

    // Each login handler starts with the same check: while agreed is false, it only shows the
    // "agree to the terms first" toast.
    private fun onSmsLoginClicked(view: View) {
        if (agreed) {
            startActivity(Intent(this, SmsLoginActivity::class.java))
            finish()
        } else {
            ToastUtils.showShort("请先勾选同意相关协议")
        }
    }

    private fun onWeChatLoginClicked(view: View) {
        if (agreed) {
            // Nothing comes back from this call here; the result arrives later as a
            // WeChatAuthEvent handled in onEventMainThread.
            WeChatAuthHelper().requestAuth("login")
        } else {
            ToastUtils.showShort("请先勾选同意相关协议")
        }
    }

    private fun onOneClickLoginClicked(view: View) {
        if (agreed) {
            // The environment check runs before the token request. The outcome of getLoginToken,
            // with its 5000 timeout, arrives in onTokenSuccess or onTokenFailed.
            authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
            authHelper.getLoginToken(this, 5000)
        } else {
            ToastUtils.showShort("请先勾选同意相关协议")
        }
    }

    private fun setupAuthUi() {
        authHelper.setAuthSDKInfo("")
        // The auth page's two privacy links use the same service and policy links as this screen's
        // own agreement text. Its checkbox starts unchecked, separately from the agreed flag.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户使用协议》", ProjectJsonConfig.serviceLink)
                .setAppPrivacyTwo("《隐私政策》", ProjectJsonConfig.policyLink)
                .setUncheckedImgPath("ic_login_agreement_uncheck")
                .setCheckedImgPath("ic_login_agreement_checked")
                .setPrivacyOffsetY(480)
                .setNavHidden(true)
                .setLogoHidden(false)
                .setLogoImgPath("icon_app_logo")
                .setLogoWidth(136)
                .setLogoHeight(136)
                .setSloganHidden(true)
                .setSwitchAccHidden(false)
                .setSwitchOffsetY(396)
                .setPrivacyState(false)
                .setCheckboxHidden(false)

                .setCheckBoxHeight(20)
                .setCheckBoxWidth(20)
                .setLogBtnWidth(260)
                .setLogBtnHeight(46)
                .setLogBtnOffsetY(336)
                .setLightColor(true)

                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                .setWebNavTextSize(20)
                .setNumberSize(28)
                .setNumberColor(Color.parseColor("#333333"))
                .setNumFieldOffsetY(240)

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .create()
        )
        // Only the switch-account code is handled: it opens SMS login and closes this screen.
        // Every other UI click code is ignored.
        authHelper.setUIClickListener { code, context, message ->
            if (code == ResultCode.CODE_ERROR_USER_SWITCH) {
                // 点击切换为短信登录
                startActivity(Intent(this, SmsLoginActivity::class.java))
                finish()
            }
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    // agreed starts false and is never reset, so an odd number of taps on the agreement text
    // enables login and an even number disables it again.
    private var agreed = false
    private fun onAgreementToggled(view: View) {
        agreed = !agreed
        mDataBinding.tvAgreement.apply {
            // The checkbox is drawn as a drawable on the text view itself, swapped on each toggle
            // to match agreed.
            PasswordVisibilityUtil.setDrawable(
                this,
                if (agreed) {
                    R.drawable.ic_login_agreement_checked
                } else {
                    R.drawable.ic_login_agreement_uncheck
                }
            )
        }
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_close).apply {
            setImageResource(R.drawable.close)
            setOnClickListener(::onBackClicked)
        }

        // The text has two tappable links, each opening WebViewActivity with the matching link in
        // the "url" extra.
        mDataBinding.tvAgreement.apply {
            this.text = buildSpan {
                append("我已同意")
                appendLink("《用户使用协议》") {
                    setForegroundColor(Color.parseColor("#FF0A84FF"))
                    setClickListener {
                        val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.serviceLink)
                        startActivity(intent)
                    }
                }
                append("和")
                appendLink("《隐私政策》") {
                    setForegroundColor(Color.parseColor("#FF0A84FF"))
                    setClickListener {
                        val intent = Intent(this@LoginActivity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.policyLink)
                        startActivity(intent)
                    }
                }
            }.build()
            // A tap on the text view outside the links flips the agreement.
            setOnClickListener(::onAgreementToggled)
            // Without LinkMovementMethod the link spans would not receive clicks. The transparent
            // highlight hides the tap flash.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        // The auth page is configured before the buttons are wired, so a one-click tap always
        // finds the helper set up.
        setupAuthUi()
        initListener()

    }

    override fun initDataObserver() {
    }

    // Returning true registers the activity on the event bus; without it neither subscriber below
    // would be called.
    override fun regEvent(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WeChatAuthEvent) {
        // Events with an empty code or a type other than 1 are ignored.
        if (event.code.isNotEmpty() && event.type == 1) {
            mViewModel.loginByWeChat(event.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // The login itself is completed elsewhere; this screen only closes once the success event
        // is posted.
        finish()
    }

    // Any token failure closes the auth page and sends the user to SMS login instead.
    override fun onTokenFailed(message: String?) {
        authHelper.quitLoginPage()
        startActivity(Intent(this, SmsLoginActivity::class.java))
        finish()
    }

    // Only CODE_SUCCESS closes the auth page and starts the login. Other codes (the page opened,
    // the environment check) and a null result leave the page open.
    override fun onTokenSuccess(result: String?) {
        if (result != null) {
            LogUtil.d("一键登录", "唤起授权页成功：$result")
            val ret: TokenRet? = TokenRet.fromJson(result)
            if (ResultCode.CODE_SUCCESS == ret?.code) {
                // A missing token is passed as an empty string rather than null.
                mViewModel.doOneClickLogin(ret.token ?: "")
                authHelper.quitLoginPage()
            }
        }
    }
}
