/*
 * Shows the personal-center screen: avatar, nickname, membership badges, a feed ad slot, and rows
 * leading to about, privacy, service, feedback, account and membership screens. initView paints
 * the header from UserInfoManager, then initListener wires every click and configures the
 * one-click phone login helper. onResume asks the view model for fresh info and recomputes the
 * membership views, and initDataObserver repaints the header when centerInfo emits. Tapping the
 * nickname while logged out tries one-click login when the SIM is ready and falls back to
 * SmsLoginActivity otherwise. The token callbacks hand a successful token to the view model, and
 * the event handlers toggle the ad slot and the shared removeAdFeed flag.
 */
package com.privovia.sweety.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.telephony.TelephonyManager
import android.view.View
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.LogUtil
import com.cssq.base.util.ToastUtil
import com.cssq.base.util.Utils
import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityPersonBinding
import com.privovia.sweety.event.AddAdStartFeed
import com.privovia.sweety.event.RemoveAdStartFeed
import com.privovia.sweety.ui.login.activity.SmsLoginActivity
import com.privovia.sweety.ui.main.MainActivity
import com.privovia.sweety.ui.mine.viewmodel.PersonActivityViewModel
import com.privovia.sweety.ui.vip.VipActivity
import com.privovia.sweety.ui.web.WebViewActivity
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ResultCode
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import unnamed.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ImageEngines
import unnamed.UserInfoManager
import unnamed.getResColor
import unnamed.hide
import unnamed.maskRevealPassword
import unnamed.parseColor
import unnamed.show

/**
 * ### 文件描述：个人中心界面
 */
class PersonActivity : AdBaseActivity<PersonActivityViewModel, ActivityPersonBinding>(), TokenResultListener {

    // 一键登录辅助类
    private val authHelper: PhoneNumberAuthHelper by lazy {
        // Created on first access, which happens in initListener when the SDK info and UI config
        // are set; this activity is passed as the TokenResultListener, so results arrive in
        // onTokenSuccess and onTokenFailed.
        PhoneNumberAuthHelper.getInstance(requireContext(), this)
    }

    override fun getLayoutId(): Int = R.layout.activity_person

    override fun regEvent(): Boolean = true

    override fun statusBarIsDark(): Boolean = false

    override fun statusBarView(): View = mDataBinding.toolbar.vStatusBar

    override fun enterLoadInterstitialAd(): Boolean = true

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = "个人中心"
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        mDataBinding.toolbar.ivBack.setOnClickListener { onBackPressed() }
        val binding = mDataBinding
        // The avatar is loaded only when a URL is stored; otherwise the layout's own image stays.
        if (UserInfoManager.getHeadImgUrl().isNotEmpty()) {
            ImageEngines.getInstance().loadImage(this, UserInfoManager.getHeadImgUrl(), binding.avatarImage)
        }
        // First paint from locally stored data; the observer on centerInfo may replace this text
        // with the server nickname.
        binding.tvNickName.text = UserInfoManager.getDisplayName()
        binding.tvNickName.maskRevealPassword()
        // The ad slot is always started here; the event handlers below later reshow and reload it,
        // or hide it.
        adStartFeed(mDataBinding.flAd)
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from login, membership or account screens refreshes
        // the header; the result arrives through centerInfo.
        mViewModel.getInfo()
        updateVipStatus()
        // The account management row is visible only while logged in.
        if (UserInfoManager.isLoggedIn()) {
            mDataBinding.rlAccount.show()
        } else {
            mDataBinding.rlAccount.hide()
        }
    }

    /**
     * Chooses which of tvVip, tvForeverVip, tvCommonVip and tvVipTime are visible. Lifetime
     * membership wins: info with both isForeverVip and isVip true shows the lifetime badge and
     * fixed text. isVip alone shows the common badge with "到期时间:" plus vipExpireTime. Null info,
     * or neither flag, shows only the join button.
     */
    private fun updateVipStatus() {
        val binding = mDataBinding
        val snapshot = UserInfoManager.getMemberInfo()
        if (snapshot == null) {
            binding.tvVip.show()
            binding.tvForeverVip.hide()
            binding.tvCommonVip.hide()
            binding.tvVipTime.hide()
        } else {
            UserInfoManager.getMemberInfo()?.let { info ->
                if (info.isForeverVip == true) {
                    binding.tvVip.hide()
                    binding.tvForeverVip.show()
                    binding.tvCommonVip.hide()
                    binding.tvVipTime.show()
                    binding.tvVipTime.text = "您已是终身会员"
                } else if (info.isVip == true) {
                    binding.tvVip.hide()
                    binding.tvForeverVip.hide()
                    binding.tvCommonVip.show()
                    binding.tvVipTime.show()
                    binding.tvVipTime.text = "到期时间:${info.vipExpireTime}"
                } else {
                    binding.tvVip.show()
                    binding.tvForeverVip.hide()
                    binding.tvCommonVip.hide()
                    binding.tvVipTime.hide()
                }
            }
        }

        // This last step alone decides tvVip, so when the member-info snapshot and isVip()
        // disagree, isVip() wins for that view.
        if (UserInfoManager.isVip()) {
            binding.tvVip.hide()
        } else {
            binding.tvVip.show()
        }
    }

    private fun initListener() {
        val binding = mDataBinding

        binding.tvNickName.setOnClickListener {
            // Tapping the name does nothing for a logged-in user.
            if (UserInfoManager.isLoggedIn()) {
                return@setOnClickListener
            }

            val telephonyManager =
                Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Any SIM state other than ready, such as absent or locked, goes straight to SMS login
            // instead of one-click login.
            val canOneClick = telephonyManager.simState == TelephonyManager.SIM_STATE_READY

            if (canOneClick) {
                authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
                // Requests a token with a 5000 ms timeout; the outcome comes back through
                // onTokenSuccess or onTokenFailed on this activity.
                authHelper.getLoginToken(requireContext(), 5000)
            } else {
                startActivity(Intent(this, SmsLoginActivity::class.java))
            }
        }

        binding.tvVipTime.setOnClickListener {
            startActivity(Intent(this, VipActivity::class.java))
        }

        binding.tvCommonVip.setOnClickListener {
            // Both badges forward to tvVipTime's listener, so all three open VipActivity.
            binding.tvVipTime.performClick()
        }

        binding.tvForeverVip.setOnClickListener {
            binding.tvVipTime.performClick()
        }

        binding.headerLayout.setOnClickListener {
        }
        binding.contentLayout.setOnClickListener {
            val number = "1000000000"
            // Copies a fixed string to the clipboard and confirms with a toast.
            ClipboardUtils.copyText(number)
            ToastUtil.showShort("复制成功")
        }
        // 关于
        binding.rlAbout.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
        binding.rlPrivacy.setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            // WebViewActivity reads the address from the "url" extra; the privacy and service rows
            // differ only in which configured link they pass.
            intent.putExtra("url", ProjectJsonConfig.policyLink)
            startActivity(intent)
        }

        binding.rlService.setOnClickListener {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("url", ProjectJsonConfig.serviceLink)
            startActivity(intent)
        }
        // 意见反馈
        binding.rlFeedback.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }
        // 账号管理
        binding.rlAccount.setOnClickListener {
            startActivity(Intent(this, AccountManagerActivity::class.java))
        }
        // 开通会员
        binding.tvVip.setOnClickListener {
            startActivity(Intent(this, VipActivity::class.java))
        }

        // 设置一键登录参数
        authHelper.setAuthSDKInfo(ProjectJsonConfig.aliMobileOneClickLoginKey)
        // The SDK info is set just before this, and both run during initView, so they are in place
        // before a nickname tap can request a token. The auth page links the service and privacy
        // agreements, starts with the privacy box unchecked, and hides the navigation bar and
        // slogan. It keeps the switch-account control, and its Y offsets stack number field (240),
        // login button (336), switch control (396) and privacy text (480) from top to bottom.
        authHelper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyOne("《服务协议》", ProjectJsonConfig.serviceLink)
                .setAppPrivacyTwo("《隐私条款》", ProjectJsonConfig.policyLink)
                .setAppPrivacyColor(
                    parseColor("#333333"),
                    getResColor(R.color.color_one_click_privacy_link),
                )
                .setUncheckedImgPath("icon_confirm_default")
                .setCheckedImgPath("icon_confirm_select")
                .setPrivacyOffsetY(480)
                .setNavHidden(true)
                .setLogoHidden(false)
                .setLogoImgPath("icon_app_logo")
                .setLogoWidth(136)
                .setLogoHeight(136)
                .setSloganHidden(true)
                .setSwitchAccHidden(false)
                .setSwitchOffsetY(396)
                .setPrivacyState(false) // 设置勾选框默认不勾选
                .setCheckboxHidden(false)
                .setCheckBoxHeight(20)
                .setCheckBoxWidth(20)
                // 登录按钮大小
                .setLogBtnWidth(260)
                .setLogBtnHeight(46)
                .setLogBtnBackgroundPath("icon_btn_bg") // 登录按钮样式
                .setLogBtnOffsetY(336)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20) // 协议页标题字体大小
                .setNumberSize(28)
                .setNumberColor(Color.parseColor("#333333")) // 电话号码字体颜色
                .setNumFieldOffsetY(240)
                .setVendorPrivacyPrefix("《") // 《
                .setVendorPrivacySuffix("》") // 》
                .setPageBackgroundPath("bg_white")
                .create(),
        )
        // The switch-account control reports CODE_ERROR_USER_SWITCH, which opens SMS login; every
        // other code is ignored here.
        authHelper.setUIClickListener(AuthUIControlClickListener { code, context, jsonData ->
            if (code == ResultCode.CODE_ERROR_USER_SWITCH) {
                startActivity(Intent(this, SmsLoginActivity::class.java))
            }
        })
    }

    override fun initDataObserver() {
        // Prefers the server nickname; a null payload or empty nickname falls back to the stored
        // display name. The membership views are then recomputed on each emission.
        mViewModel.centerInfo.observe(this) {
            val binding = mDataBinding
            val nickname = it?.nickname.orEmpty()
            if (nickname.isNotEmpty()) {
                binding.tvNickName.text = nickname
            } else {
                binding.tvNickName.text = UserInfoManager.getDisplayName()
            }
            updateVipStatus()
        }

        mViewModel.unregisterResult.observe(this) {
            // Only a true result acts; false leaves the screen as it is.
            if (it) {
                val intent = Intent(this, MainActivity::class.java)
                // After unregistering, MainActivity is started in a new, cleared task, and this
                // screen closes.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        }
    }

    // 添加广告界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddAdStartFeedEvent(event: AddAdStartFeed) {
        // Both handlers set the global removeAdFeed flag, so other screens see the change.
        ProjectConfig.removeAdFeed = false
        // The container is shown before reloading, because onRemoveAdStartFeedEvent may have
        // hidden it.
        mDataBinding.flAd.show()
        adStartFeed(mDataBinding.flAd)
    }

    // 移除广告界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveAdStartFeedEvent(event: RemoveAdStartFeed) {
        ProjectConfig.removeAdFeed = true
        // The container is only hidden; a later AddAdStartFeed shows it again and loads a new ad.
        mDataBinding.flAd.hide()
    }

    // token回调
    override fun onTokenSuccess(ret: String?) {
        // A null result is ignored; every non-null one is logged before its code is checked.
        ret?.let {
            LogUtil.d("一键登录", "唤起授权页成功：$it")
            val tokenRet = TokenRet.fromJson(it)
            // Only CODE_SUCCESS closes the auth page and logs in; any other code, or a null
            // tokenRet, does nothing further.
            if (ResultCode.CODE_SUCCESS == tokenRet?.code) {
                authHelper.quitLoginPage()
                // A null token is sent to doOneClickLogin as an empty string.
                val token = tokenRet.token.orEmpty()
                mViewModel.doOneClickLogin(token)
            }
        }
    }

    /**
     * Every failure, whatever ret contains, falls back to SMS login; ret itself is not read.
     */
    override fun onTokenFailed(ret: String?) {
        // 跳转到验证码登录界面。
        startActivity(Intent(this, SmsLoginActivity::class.java))
    }
}
