/*
 * Runs the membership purchase screen: three price cards come from the view model's LiveData, the
 * chosen card drives the pay button text, and the pay button starts a WeChat or Alipay order. The
 * view model publishes data and results that initDataObserver turns into views or payment calls,
 * while WeChat login and pay outcomes come back through the EventBus handlers. pendingCombo links
 * the back-press offer dialog to the login flow, so that a WeChat login started there goes on to
 * buy the offered combo. Every exit after success or dismissal goes through navigateBackOrFinish,
 * which picks between reopening MainActivity and the default back.
 */
package com.privovia.sweety.ui.vip

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.allen.library.shape.ShapeConstraintLayout
import com.allen.library.shape.ShapeTextView
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.config.AppInfo
import com.cssq.base.util.LogUtil
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityVipBinding
import com.privovia.sweety.event.WeChatAuthEvent
import com.privovia.sweety.event.ZFBResultEvent
import com.privovia.sweety.repository.bean.VipComboModel
import com.privovia.sweety.ui.login.activity.SmsLoginActivity
import com.privovia.sweety.ui.main.MainActivity
import com.privovia.sweety.ui.vip.viewmodel.VipActivityViewModel
import com.privovia.sweety.ui.web.WebViewActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppRouter
import unnamed.ColorUtil
import unnamed.DialogHelper
import unnamed.DisplayUtils
import unnamed.NumberUtil
import unnamed.SpanUtil
import unnamed.Subscribe
import unnamed.UserInfoManager
import unnamed.ViewClickUtil
import unnamed.ViewVisibility
import java.math.BigDecimal

/**
 * 会员购买页
 */
class VipActivity : AdBaseActivity<VipActivityViewModel, ActivityVipBinding>() {

    /**
     * Set from the "from" Boolean extra in initView; when true, leaving reopens MainActivity
     * instead of popping the back stack.
     */
    private var fromMain = false
    // 是否在等待登录后自动续费/购买（用于登录成功后继续支付）
    private var pendingCombo: VipComboModel? = null
    /**
     * Passed as the renew argument when a pending combo is bought after WeChat login; nothing in
     * this class reassigns it, so that call receives true.
     */
    private var autoRenew = true

    override fun initDataObserver() {
        mViewModel.vipFlag.observe(this) {
            // INVISIBLE rather than GONE, so the renew row keeps its space when vipFlagDefault is
            // false.
            mDataBinding.layoutRenew.visibility =
                if (mViewModel.vipFlagDefault) View.VISIBLE else View.INVISIBLE
            if (it) {
                // On and off icons are swapped as a pair, so exactly one of the two options looks
                // selected.
                mDataBinding.ivRenewSwitchOn.setImageResource(R.mipmap.ic_renew_on)
                mDataBinding.ivRenewSwitchOff.setImageResource(R.mipmap.ic_renew_unselect)
            } else {
                mDataBinding.ivRenewSwitchOn.setImageResource(R.mipmap.ic_renew_unselect)
                mDataBinding.ivRenewSwitchOff.setImageResource(R.mipmap.ic_renew_on)
            }
        }
        mViewModel.selectedIndex.observe(this) { idx ->
            val card = when (idx) { 1 -> mDataBinding.llCardTwo; 2 -> mDataBinding.llCardThree; else -> mDataBinding.llCardOne }
            selectComboCard(card)
            mViewModel.selectedCombo?.let { updatePriceText(it) }
        }
        mViewModel.comboOne.observe(this) { m ->
            bindComboCard(mDataBinding.llCardOne, m)
        }
        mViewModel.comboTwo.observe(this) { m ->
            bindComboCard(mDataBinding.llCardTwo, m)
        }
        mViewModel.comboThree.observe(this) { m ->
            bindComboCard(mDataBinding.llCardThree, m)
        }
        // Copies the signed order fields one to one into a WeChat PayReq; the outcome comes back
        // in onPaySuccessEvent under type 3.
        mViewModel.wechatPayResult.observe(this) {
            val payReq = PayReq()
            payReq.appId = it.appid
            payReq.nonceStr = it.noncestr
            payReq.packageValue = it.`package`
            payReq.partnerId = it.partnerid
            payReq.prepayId = it.prepayid
            payReq.sign = it.sign
            payReq.timeStamp = it.timestamp
            AppRouter().pay(payReq)
        }
        mViewModel.wechatBindResult.observe(this) {
            // After a successful bind the login state has changed, so the price button text is
            // rebuilt from the logged-in branch of updatePriceText.
            if (it) {
                refreshStatus()
                mViewModel.selectedCombo?.let { item ->
                    updatePriceText(item)
                }
            }
        }
        mViewModel.refreshState.observe(this){
            refreshStatus()
        }
     
        mViewModel.aliPayResult.observe(this) {
            if (it) {
                LogUtil.d("zfj", "支付宝支付成功")
                ToastUtil.showLong("请稍后，将会在5-10s内更新会员信息")
                // A failed or cancelled Alipay payment stays on this page and only shows an
                // interstitial.
                navigateBackOrFinish()
            } else {
                LogUtil.d("zfj", "支付宝支付失败或者取消支付")
                schedulePayFailedAd()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip
    }

    override fun regEvent(): Boolean {
        return true;
    }

    /**
     * Clears pendingCombo first, so a caller that wants a purchase after login must set it after
     * this call, as onBackPressed does.
     */
    private fun goToLogin() {
        pendingCombo = null
        AppRouter().open("login")

    }

    override fun initView() {
        ViewVisibility.hide(findViewById<View>(R.id.clTitleBar))

        mDataBinding.ivBack.setOnClickListener { this@VipActivity.onBackClick(it) }
        fromMain = intent.getBooleanExtra("from", false)
        // Only channel "004" shows the agreement checkbox, and the pay handler below blocks
        // payment on that channel until it is checked.
        if (AppInfo.channel == "004") {
            ViewVisibility.show(mDataBinding.checkBox)
        } else {
            ViewVisibility.hide(mDataBinding.checkBox)
        }
        mDataBinding.checkBox.setOnClickListener { this@VipActivity.onAgreementCheckClick(it) }
        mDataBinding.tvMemberLink.setOnClickListener { this@VipActivity.onMemberLinkClick(it) }
        ViewClickUtil.click(mDataBinding.tvPay) {
            if (AppInfo.channel == "004" && !mDataBinding.checkBox.isChecked) {
                ToastUtil.showShort("请先阅读用户协议")
                return@click
            }
            if (UserInfoManager.isLoggedIn()) {
                if (UserInfoManager.isVip()) {
                    val vipInfo = UserInfoManager.getMemberInfo()
                    // If getMemberInfo returns null for a VIP, the check is skipped and the
                    // purchase goes ahead.
                    if (vipInfo != null && vipInfo.vipExpireTime == null) { //永久会员
                        ToastUtil.showShort("您已经是永久会员")
                        return@click
                    }
                }
                // The payment route follows the view model's isVip() flag, the same flag the renew
                // controls flip through setVipFlag: true sends a WeChat order, false an Alipay
                // order.
                if (mViewModel.isVip()) {
                    mViewModel.buyVipWechat(mViewModel.selectedCombo, false)
                } else {
                    mViewModel.buyVipAli(this, mViewModel.selectedCombo, false)
                }
            } else {
                goToLogin()
            }
        }
        mDataBinding.llCardOne.setOnClickListener { this@VipActivity.onComboOneClick(it) }
        mDataBinding.llCardTwo.setOnClickListener { this@VipActivity.onComboTwoClick(it) }
        mDataBinding.llCardThree.setOnClickListener { this@VipActivity.onComboThreeClick(it) }

        // The renew row and switch get click listeners only when vipFlagDefault is set, matching
        // the row's visibility in the vipFlag observer.
        if (mViewModel.vipFlagDefault){

            mDataBinding.layoutRenew.setOnClickListener{
                this@VipActivity.onAutoRenewToggleClick(it)
            }

            mDataBinding.switchRenew.setOnClickListener {
                this@VipActivity.onRenewSwitchClick(it)
            }
        }

        // The combo list is requested first so the cards and comboFour can fill in; getVipInfo
        // then fetches the member state.
        mViewModel.getVipList()
        refreshStatus()
        mViewModel.getVipInfo()
    }

    /**
     * 按下返回：如未开通VIP，展示一次性VIP弹窗，取消后返回。
     */

    override fun onBackPressed() {
        // Active VIPs and temporary members skip the retention dialog entirely.
        if (UserInfoManager.isVip()|| UserInfoManager.isTemporaryMemberActive()) {
            // 已开通则直接返回
            navigateBackOrFinish()
            return
        }
        // comboFour is the offer shown in the exit dialog; until it loads, back leaves at once.
        val combo = mViewModel.comboFour.value
        if (combo != null) {
            if (mViewModel.vipFlagDefault){
                DialogHelper.showVipDialog(this, combo, {
                    if (UserInfoManager.isLoggedIn()) {
                        // A logged-in user buys the offered combo by WeChat, with the renew
                        // argument set to true.
                        this.mViewModel.buyVipWechat(combo, true)
                    } else {
                        goToLogin()
                        // Set after goToLogin because goToLogin clears pendingCombo; in the other
                        // order the offer would be lost and the login event would fall back to the
                        // selected card.
                        pendingCombo = combo
                    }
                }, {
                    navigateBackOrFinish()
                })
            }else{
                navigateBackOrFinish()
            }
        } else {
            // 若尚未获取到到手价，则直接返回
            navigateBackOrFinish()
        }
    }

    /**
     * 微信支付与微信登录授权回调：登录成功后继续购买
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: WeChatAuthEvent) {
        // Type 3 carries a WeChat payment result and type 1 a WeChat login authorization code;
        // other types are ignored.
        when (event.type) {
            3 -> {
                if (event.errCode == BaseResp.ErrCode.ERR_OK) {
                    LogUtil.d("zfj", "微信支付成功")
                    ToastUtil.showLong("请稍后，将会在5-10s内更新会员信息")
                    navigateBackOrFinish()
                } else {
                    LogUtil.d("zfj", "微信支付失败或者取消支付")
                    schedulePayFailedAd()
                }
            }
            //返回登录授权
            1 -> {
                // An empty authorization code counts as a failed login and leads to the SMS login
                // screen after an interstitial.
                if (event.code.isNotEmpty() ) {
                    LogUtil.d("zfj", "微信登录成功")
                    // A combo saved by the exit dialog takes priority over the selected card, and
                    // the final flag tells the view model which of the two paths started the
                    // login.
                    pendingCombo?.let { combo->
                        mViewModel.loginAnyBuyVip(event.code,this,combo,autoRenew,true)
                    } ?: run {
                        mViewModel.loginAnyBuyVip(event.code,this,mViewModel.selectedCombo,mViewModel.isVip(),false)
                    }
                    mViewModel.getVipInfo()
                } else {
                    LogUtil.d("zfj", "微信登录失败")
                    // 展示插屏广告，随后进入 SmsLoginActivity
                    scheduleLoginAd()
                }
            }
        }
    }

    /**
     * 支付宝支付结果回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbPaySuccessEvent(event: ZFBResultEvent) {
        // Shows the wait notice and leaves the page without reading any field of the event.
        ToastUtil.showLong("请稍后，将会在5-10s内更新会员信息")
        navigateBackOrFinish()
    }

    /**
     * Routed through onBackPressed so the toolbar back button gets the same membership checks and
     * offer dialog as the system back key.
     */
    private fun onBackClick(view: View) {
        // 返回也弹出续费确认弹窗
        onBackPressed()
    }

    private fun onAgreementCheckClick(view: View) {
        mDataBinding.checkBox.isChecked = !mDataBinding.checkBox.isChecked
    }
    
    private fun onRenewSwitchClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Inverts the current flag; the vipFlag observer then swaps the two icons.
        mViewModel.setVipFlag(!mViewModel.isVip())
    }

    private fun onMemberLinkClick(@Suppress("UNUSED_PARAMETER") view: View) {
        WebViewActivity.start(
            this@VipActivity.requireActivity(),
             ProjectJsonConfig.memberLink
        )
    }

    /**
     * 点击第一张商品卡片：选中并更新底部按钮。
     */
    private fun onComboOneClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Does nothing until comboOne has a value, so taps made before the list loads are ignored.
        mViewModel.comboOne.value?.let { m ->
            mViewModel.setSelectedCombo(m, 0)
            selectComboCard(mDataBinding.llCardOne)
            updatePriceText(m)
        }
    }

    /**
     * 点击第二张商品卡片：选中并更新底部按钮。
     */
    private fun onComboTwoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        mViewModel.comboTwo.value?.let { m ->
            mViewModel.setSelectedCombo(m, 1)
            selectComboCard(mDataBinding.llCardTwo)
            updatePriceText(m)
        }
    }

    /**
     * 点击第三张商品卡片：选中并更新底部按钮。
     */
    private fun onComboThreeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        mViewModel.comboThree.value?.let { m ->
            mViewModel.setSelectedCombo(m, 2)
            selectComboCard(mDataBinding.llCardThree)
            updatePriceText(m)
        }
    }


    /**
     * 切换开关状态。
     */
    private fun onAutoRenewToggleClick(@Suppress("UNUSED_PARAMETER") view: View){
        mViewModel.setVipFlag(!mViewModel.isVip())
    }

    /**
     * 在 tvPay 上 post 展示插屏广告，随后进入 SmsLoginActivity。
     */
    private fun scheduleLoginAd() {
        // Posting on tvPay queues the interstitial on the UI thread after the current event
        // handler returns.
        mDataBinding.tvPay.post {
            showLoginInterstitial()
        }
    }

    /**
     * 展示插屏广告，随后跳转到 SmsLoginActivity。
     */
    private fun showLoginInterstitial() {
        adStartInterstitial(
            {},
            {
                // SMS login opens only from the second callback given to adStartInterstitial.
                startActivity(Intent(this, SmsLoginActivity::class.java))
            }
        )
    }

    /**
     * 返回或完成当前页面：如果是从 MainActivity 来的，跳回 MainActivity；否则按默认返回。
     */
    private fun navigateBackOrFinish() {
        // Coming from MainActivity, it starts MainActivity again and finishes this page with a
        // fade transition.
        if (fromMain) {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            // Calls super, not this class's onBackPressed, so finishing after the dialog or after
            // a payment does not reopen the offer dialog.
            super.onBackPressed()
        }
    }

    /**
     * 支付失败后展示插屏广告。
     */
    private fun schedulePayFailedAd() {
        mDataBinding.tvPay.post {
            showPayFailedInterstitial()
        }
    }



    /**
     * Same interstitial as the login path, but its second callback does nothing, so the user stays
     * on this page.
     */
    private fun showPayFailedInterstitial() {
        adStartInterstitial(
            {},
            {
              //啥也不干
            }
        )
    }

    /**
     * 更新底部按钮提示：展示价格与“立即续费/开通”或“微信登录并开通”。
     */
    private fun updatePriceText(item: VipComboModel) {
        // Strips "¥" before parsing and uses 0 when the field is null, e.g. "¥19.9" parses to
        // 19.9.
        val price: BigDecimal = item.price?.replace("¥", "")?.let { NumberUtil.parse(it) } ?: BigDecimal(0)
        val fakePrice: BigDecimal = item.fake_price?.replace("¥", "")?.let { NumberUtil.parse(it) } ?: BigDecimal(0)
        val discount = fakePrice.subtract(price)
        mDataBinding.tvPay.text = SpanUtil.build {
            // For price "19.9", a logged-in non-VIP sees "19.9元 立即开通 ", a VIP sees "立即续费", and a
            // logged-out user sees "19.9元 微信登录并开通 ".
            if (UserInfoManager.isLoggedIn()) {
                val action = if (UserInfoManager.isVip()) "续费" else "开通"
                append("${item.price}元 立即${action} ") {
                    size(DisplayUtils.spToPx(12))
                }
            } else {
                append("${item.price}元 微信登录并开通 ") {
                    size(DisplayUtils.spToPx(12))
                }
            }
        }.toSpannable()
    }

    /**
     * Each card layout must contain views with ids tvDiscount, tvPrice and tvTitle; the texts come
     * straight from the model fields.
     */
    private fun bindComboCard(card: ShapeConstraintLayout, item: VipComboModel) {
        val tvDiscount = card.findViewById<ShapeTextView>(R.id.tvDiscount)
        val tvPrice = card.findViewById<TextView>(R.id.tvPrice)
        val tvTitle = card.findViewById<TextView>(R.id.tvTitle)
        tvDiscount.text = "原价${item.fake_price}"
        tvPrice.text = item.price.toString()
        tvTitle.text = item.title
    }

    /**
     * Resets all three cards to the unselected style, then restyles the one passed in, so exactly
     * one card shows as selected if it is one of these three.
     */
    private fun selectComboCard(selected: ShapeConstraintLayout) {
        val cards = listOf(
            mDataBinding.llCardOne,
            mDataBinding.llCardTwo,
            mDataBinding.llCardThree
        )
        cards.forEach { styleComboCard(false, it) }
        styleComboCard(true, selected)
    }

    /**
     * The shape background and stroke change only when shapeBuilder is non-null, while the text
     * colors change in every case.
     */
    private fun styleComboCard(isSelected: Boolean, card: ShapeConstraintLayout) {
        val tvDiscount = card.findViewById<ShapeTextView>(R.id.tvDiscount)
        val tvTitle = card.findViewById<TextView>(R.id.tvTitle)
        if (!isSelected) {
            card.shapeBuilder?.solidColor(ColorUtil.parse("#00000000"))?.into(card)
            tvTitle.setTextColor(ColorUtil.parse("#FFFFFFFF"))
            tvDiscount.setTextColor(ColorUtil.parse("#FF999999"))
            tvDiscount.shapeBuilder?.strokeColor(ColorUtil.parse("#00000000"))?.into(tvDiscount)
        } else {
            card.shapeBuilder?.solidColor(ColorUtil.parse("#FFFFCA65"))?.into(card)
            tvTitle.setTextColor(ColorUtil.parse("#FFFFCA65"))
            tvDiscount.setTextColor(ColorUtil.parse("#FFA72D00"))
            tvDiscount.shapeBuilder?.strokeColor(ColorUtil.parse("#FFFFCA65"))?.into(tvDiscount)
        }
    }

    private fun refreshStatus() {
    }

    override fun enterLoadInterstitialAd(): Boolean {
        return true
    }

    override fun statusBarIsDark(): Boolean {
        return false
    }

    override fun statusBarView(): View {
        return mDataBinding.toolbar.vStatusBar
    }
}
