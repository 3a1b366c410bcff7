/*
 * Settings screen that shows the account and membership card, links to about, feedback and two web
 * pages, three preference switches, and a copyable contact line. initView wires the fixed
 * listeners and draws the account card once. onResume redraws the card and asks the view model for
 * fresh info, and when that info arrives the centerInfo observer redraws it again. The switches
 * write to the view model, and its three LiveData values write back into the switches, so the view
 * model owns their state.
 */
package com.privovia.sweety.ui.mine.activity

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.bumptech.glide.Glide
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.util.ToastUtil
import com.didichuxing.doraemonkit.util.ClipboardUtils
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivitySetBinding
import com.privovia.sweety.repository.bean.CenterInfoBean
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.privovia.sweety.ui.mine.viewmodel.SetActivityViewModel
import com.privovia.sweety.ui.vip.VipActivity
import com.privovia.sweety.ui.web.WebViewActivity
import unnamed.AdBannerLoader
import unnamed.UserInfoManager

class SetActivity : AdBaseActivity<SetActivityViewModel, ActivitySetBinding>() {

    override fun initView() {
        mDataBinding.toolbar.tvTitle.text = ""
        mDataBinding.toolbar.ivBack.setImageResource(com.cssq.base.R.drawable.icon_back_black)
        mDataBinding.toolbar.ivBack.setOnClickListener(View.OnClickListener { v: View? -> onBackPressed() })
        // The same literal is copied by the llContact click handler, so the two must be changed
        // together.
        mDataBinding.tvContact.setText("1234567890")
        AdBannerLoader.loadAd(this, mDataBinding.flAd, "", LinkedHashMap())
        initListener()
        // Draws the card from the locally stored user state before any server response arrives;
        // onResume repeats this on every return to the screen.
        updateAccountView()
    }

    private fun initListener() {
        mDataBinding.llAbout.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@SetActivity,
                    AboutActivity::class.java
                )
            )
        })
        mDataBinding.llFeedback.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@SetActivity,
                    FeedbackActivity::class.java
                )
            )
        })
        mDataBinding.llServiceAgreement.setOnClickListener(View.OnClickListener { v: View? ->
            val mIntent = Intent(this@SetActivity, WebViewActivity::class.java)
            // The address is passed under the "url" key and read from the project config at click
            // time, not when the screen opens.
            mIntent.putExtra("url", ProjectJsonConfig.getServiceLink())
            startActivity(mIntent)
        })
        mDataBinding.llPrivacyPolicy.setOnClickListener(View.OnClickListener { v: View? ->
            val mIntent = Intent(this@SetActivity, WebViewActivity::class.java)
            mIntent.putExtra("url", ProjectJsonConfig.getPolicyLink())
            startActivity(mIntent)
        })
        // Each switch maps to a view model setting whose name does not match the view id:
        // cbVibration drives saveToAlbum, cbAutoUpdate drives selfieMirror and cbPush drives
        // matteParticle.
        mDataBinding.cbVibration.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            mViewModel.setSaveToAlbumEnabled(
                isChecked
            )
        }
        mDataBinding.cbAutoUpdate.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            mViewModel.setSelfieMirrorEnabled(
                isChecked
            )
        }
        mDataBinding.cbPush.setOnCheckedChangeListener { compoundButton: CompoundButton?, isChecked: Boolean ->
            mViewModel.setMatteParticleEnabled(
                isChecked
            )
        }
        mDataBinding.llContact.setOnClickListener { view: View? ->
            ClipboardUtils.copyText("1234567890")
            ToastUtil.showShort("复制成功")
        }
    }

    override fun statusBarView(): View {
        return mDataBinding.toolbar.vStatusBar
    }

    override fun initDataObserver() {
        // Any emission of loadingState closes the screen, whatever its value, including false or
        // null.
        mViewModel.loadingState.observe(this) { b: Boolean? -> this.finish() }
        mViewModel.centerInfo
            .observe(this) { centerInfoBean: CenterInfoBean? -> this.updateAccountView() }
        mViewModel.saveToAlbumEnabled
            .observe(this) { enabled: Boolean -> mDataBinding.cbVibration.isChecked = enabled }
        mViewModel.selfieMirrorEnabled
            .observe(this) { enabled: Boolean -> mDataBinding.cbAutoUpdate.isChecked = enabled }
        mViewModel.matteParticleEnabled
            .observe(this) { enabled: Boolean -> mDataBinding.cbPush.isChecked = enabled }
    }

    override fun onResume() {
        super.onResume()
        // Redrawing before the request makes changes to UserInfoManager made while another screen
        // was on top show at once; getInfo then leads to a second redraw through centerInfo.
        updateAccountView()
        mViewModel.getInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    /**
     * 刷新账户及VIP状态的显示
     */
    private fun updateAccountView() {
        // Click listeners are replaced on every call, so the avatar and nickname lead to account
        // management when logged in and to login otherwise.
        if (UserInfoManager.isLoggedIn()) {
            // 头像和昵称点击：跳转到账户管理
            mDataBinding.ivAvatar.setOnClickListener(View.OnClickListener { v: View? ->
                startActivity(
                    Intent(
                        this@SetActivity,
                        AccountManagerActivity::class.java
                    )
                )
            })
            mDataBinding.tvNickname.setOnClickListener(View.OnClickListener { v: View? ->
                startActivity(
                    Intent(
                        this@SetActivity,
                        AccountManagerActivity::class.java
                    )
                )
            })
            // Defaults are set first so each branch below only overrides what differs; the VISIBLE
            // reset undoes a GONE left by an earlier draw with type "4".
            mDataBinding.tvVipDesc.text = "升级会员去广告解锁\n" + getString(R.string.app_name) + "更多相机"
            mDataBinding.tvOpenVip.text = "立即开通"
            mDataBinding.tvOpenVip.visibility = View.VISIBLE
            if (UserInfoManager.isVip()) {
                mDataBinding.ivVipLabel.visibility = View.VISIBLE
                mDataBinding.ivVipIcon.visibility = View.VISIBLE
                // The type is compared as a string. Each known value picks its own label, and only
                // "4" hides the open button instead of relabeling it. Unknown types keep the
                // default text while still showing the VIP label and icon.
                when (UserInfoManager.getVipType()) {
                    "5" -> {
                        mDataBinding.tvVipDesc.text = "体验会员"
                        mDataBinding.tvOpenVip.text = "解锁更多"
                    }

                    "1" -> {
                        mDataBinding.tvVipDesc.text = "VIP月度会员"
                        mDataBinding.tvOpenVip.text = "解锁更多"
                    }

                    "3" -> {
                        mDataBinding.tvVipDesc.text = "VIP年度会员"
                        mDataBinding.tvOpenVip.text = "解锁更多"
                    }

                    "4" -> {
                        mDataBinding.tvVipDesc.text = "VIP永久会员"
                        mDataBinding.tvOpenVip.visibility = View.GONE
                    }

                    else -> {
                        mDataBinding.tvVipDesc.text = "升级会员去广告解锁\n" + getString(R.string.app_name) + "更多相机"
                        mDataBinding.tvOpenVip.text = "立即开通"
                    }
                }
            } else if (UserInfoManager.isTemporaryMemberActive()) {
                mDataBinding.tvVipDesc.text = "体验会员"
                mDataBinding.tvOpenVip.text = "解锁更多"
            } else {
                mDataBinding.ivVipLabel.visibility = View.GONE
                mDataBinding.ivVipIcon.visibility = View.GONE
            }
            // 加载头像
            val headImgUrl = UserInfoManager.getHeadImgUrlOrNull()
            // Null and empty URLs both fall back to the bundled avatar. Glide is bound to the
            // avatar view, so the load follows the lifecycle of the screen holding that view.
            if (!headImgUrl.isNullOrEmpty()) {
                Glide.with(mDataBinding.ivAvatar)
                    .load(headImgUrl)
                    .into(mDataBinding.ivAvatar)
            } else {
                mDataBinding.ivAvatar.setImageResource(R.drawable.boy)
            }
            // 昵称
            mDataBinding.tvNickname.setText(UserInfoManager.getDisplayName())
        } else {
            mDataBinding.ivAvatar.setImageResource(R.drawable.boy)
            mDataBinding.tvNickname.setText("点击登录")
            // 点击文字或头像：登录
            mDataBinding.ivAvatar.setOnClickListener(View.OnClickListener { v: View? ->
                startActivity(
                    Intent(
                        this@SetActivity,
                        LoginActivity::class.java
                    )
                )
            })
            mDataBinding.tvNickname.setOnClickListener(View.OnClickListener { v: View? ->
                startActivity(
                    Intent(
                        this@SetActivity,
                        LoginActivity::class.java
                    )
                )
            })
            mDataBinding.ivVipLabel.visibility = View.GONE
            mDataBinding.ivVipIcon.visibility = View.GONE
            mDataBinding.tvVipDesc.text = "升级会员去广告解锁\n" + getString(R.string.app_name) + "更多相机"
            // A trial membership is shown even while logged out, overriding the hidden label and
            // default text set just above.
            if (UserInfoManager.isTemporaryMemberActive()) {
                mDataBinding.ivVipLabel.visibility = View.VISIBLE
                mDataBinding.ivVipIcon.visibility = View.VISIBLE
                mDataBinding.tvVipDesc.text = "体验会员"
                mDataBinding.tvOpenVip.text = "解锁更多"
            }
        }
        // 立即开通按钮：跳转到VIP页面
        mDataBinding.tvOpenVip.setOnClickListener(View.OnClickListener { v: View? ->
            val intent = Intent(requireActivity(), VipActivity::class.java)
            intent.putExtra("from", false)
            startActivity(intent)
        })
    }
}
