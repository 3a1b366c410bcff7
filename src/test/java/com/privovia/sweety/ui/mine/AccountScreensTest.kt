package com.privovia.sweety.ui.mine

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import backend.BackendServer
import com.cssq.ad.SQAdManager
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.config.ProjectConfig
import com.cssq.base.net.Result
import com.privovia.sweety.R
import com.privovia.sweety.event.AddAdStartFeed
import com.privovia.sweety.event.RemoveAdStartFeed
import com.privovia.sweety.repository.bean.LoginInfoModel
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.privovia.sweety.ui.login.activity.SmsLoginActivity
import com.privovia.sweety.ui.mine.activity.AboutActivity
import com.privovia.sweety.ui.mine.activity.AccountManagerActivity
import com.privovia.sweety.ui.mine.activity.FeedbackActivity
import com.privovia.sweety.ui.mine.activity.PersonActivity
import com.privovia.sweety.ui.mine.activity.SetActivity
import com.privovia.sweety.ui.mine.activity.SetPasswordActivity
import com.privovia.sweety.ui.vip.VipActivity
import com.privovia.sweety.ui.web.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.NetRepository
import unnamed.UserInfoManager

/** Settings, personal centre, account manager, password, feedback, about and web page screens. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val repo = NetRepository()
    private val app get() = RuntimeEnvironment.getApplication()
    private val upsell = "升级会员去广告解锁\nSweety更多相机"

    @Before fun reset() {
        BackendServer.start()
        app.getSharedPreferences("mmkv", 0).edit().clear().commit()
        ProjectConfig.removeAdFeed = false
        SQAdManager.shownAds.clear()
    }

    @After fun stop() = BackendServer.stop()

    private fun await(done: () -> Boolean) {
        repeat(500) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        fail("timed out")
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** Logs [phone] in with the backend's SMS code, stored by UserInfoManager's own call. */
    private fun login(phone: String): LoginInfoModel = runBlocking {
        repo.sendMobileCode(hashMapOf<String, Any>("mobile" to phone))
        val code = BackendServer.lastCode(phone)!!
        (repo.mobileCodeLogin(hashMapOf<String, Any>("mobile" to phone, "code" to code)) as Result.Success).data
    }.also { UserInfoManager.saveLoginSuccess(it, 2) }

    /** The logged-in user buys plan [id] on the backend, and the payment is confirmed. */
    private fun buy(id: String) = runBlocking {
        val order = (repo.buyVipWechat(hashMapOf<String, Any>("vipConfigId" to id)) as Result.Success).data
        assertTrue(BackendServer.confirmPayment(order.prepayid!!))
    }

    /** Clicks [view] of [a] and answers the activity it started. */
    private fun opens(a: Activity, view: View, cls: Class<*>): Intent {
        view.performClick()
        return shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }
    }

    private fun assertOpensPage(a: Activity, view: View, url: String) {
        val intent = opens(a, view, WebViewActivity::class.java)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(web.mDataBinding.webView).lastLoadedUrl)
    }

    @Test fun settingsHeaderFollowsLoginVipTypeAndTrial() {
        val c = Robolectric.buildActivity(SetActivity::class.java).setup()
        val a = c.get()
        val b = a.mDataBinding
        fun header(nick: String, desc: String, badges: Int) {
            await { b.tvVipDesc.text.toString() == desc }
            assertEquals(nick, b.tvNickname.text.toString())
            assertEquals(listOf(badges, badges), listOf(b.ivVipLabel.visibility, b.ivVipIcon.visibility))
        }
        header("点击登录", upsell, View.GONE)
        opens(a, b.tvNickname, LoginActivity::class.java)
        login("13800000011")
        c.pause().resume()
        header("138****0011", upsell, View.GONE)
        assertEquals("立即开通", b.tvOpenVip.text.toString())
        opens(a, b.ivAvatar, AccountManagerActivity::class.java)
        UserInfoManager.setTemporaryMemberTime()
        c.pause().resume()
        header("138****0011", "体验会员", View.GONE)
        assertEquals("解锁更多", b.tvOpenVip.text.toString())
        for ((plan, desc) in listOf("1" to "VIP月度会员", "3" to "VIP年度会员", "4" to "VIP永久会员")) {
            buy(plan)
            c.pause().resume()
            header("138****0011", desc, View.VISIBLE)
        }
        assertEquals(View.GONE, b.tvOpenVip.visibility)
        UserInfoManager.clearUserData()
        c.pause().resume()
        header("点击登录", "体验会员", View.VISIBLE)
    }

    @Test fun settingsTogglesAreStoredAndReloaded() {
        fun stored() = listOf(UserInfoManager.isSaveToAlbum(), UserInfoManager.isSelfieMirrorImage(), UserInfoManager.isMatteParticle())
        fun boxes() = Robolectric.buildActivity(SetActivity::class.java).setup().get().mDataBinding
            .let { listOf(it.cbVibration, it.cbAutoUpdate, it.cbPush) }
        boxes().forEachIndexed { i, box -> box.performClick(); assertEquals(List(3) { it <= i }, stored()) }
        val again = boxes()
        assertEquals(listOf(true, true, true), again.map { it.isChecked })
        again[1].performClick()
        assertEquals(listOf(true, false, true), boxes().map { it.isChecked })
        assertEquals(listOf(true, false, true), stored())
    }

    @Test fun settingsLinksOpenAboutFeedbackPagesVipAndCopyContact() {
        val a = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        val b = a.mDataBinding
        opens(a, b.llAbout, AboutActivity::class.java)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get().mDataBinding
        assertEquals(listOf("Sweety", "V1.0.0"), listOf(about.tvAppName.text.toString(), about.tvVersion.text.toString()))
        opens(a, b.llFeedback, FeedbackActivity::class.java)
        assertOpensPage(a, b.llServiceAgreement, ProjectJsonConfig.serviceLink)
        assertOpensPage(a, b.llPrivacyPolicy, ProjectJsonConfig.policyLink)
        b.llContact.performClick()
        assertEquals(listOf("1234567890", "复制成功"), listOf(clip(), toast()))
        assertFalse(opens(a, b.tvOpenVip, VipActivity::class.java).getBooleanExtra("from", true))
    }

    @Test fun personCentreLogsInFromNicknameAndShowsVipStatus() {
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val c = Robolectric.buildActivity(PersonActivity::class.java).setup()
        val a = c.get()
        val b = a.mDataBinding
        fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }
        assertEquals("点击登录", b.tvNickName.text.toString())
        assertEquals(listOf(false, true, false, false), shown(b.rlAccount, b.tvVip, b.tvCommonVip, b.tvVipTime))
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        opens(a, b.tvNickName, SmsLoginActivity::class.java)
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setLine1Number("+8613800000022")
        b.tvNickName.performClick()
        await { UserInfoManager.isLoggedIn() }
        buy("3")
        c.pause().resume()
        await { b.tvCommonVip.visibility == View.VISIBLE }
        assertEquals("138****0022", b.tvNickName.text.toString())
        assertEquals(listOf(true, false, false, true), shown(b.rlAccount, b.tvVip, b.tvForeverVip, b.tvVipTime))
        assertTrue(b.tvVipTime.text.startsWith("到期时间:20"))
        buy("4")
        c.pause().resume()
        await { b.tvForeverVip.visibility == View.VISIBLE }
        assertEquals(listOf(false, false), shown(b.tvVip, b.tvCommonVip))
        assertEquals("您已是终身会员", b.tvVipTime.text.toString())
        c.pause().stop().destroy()
    }

    @Test fun personCentreLinksAndAdFeedEvents() {
        val c = Robolectric.buildActivity(PersonActivity::class.java).setup()
        val a = c.get()
        val b = a.mDataBinding
        opens(a, b.rlAbout, AboutActivity::class.java)
        opens(a, b.rlFeedback, FeedbackActivity::class.java)
        opens(a, b.rlAccount, AccountManagerActivity::class.java)
        opens(a, b.tvVip, VipActivity::class.java)
        assertOpensPage(a, b.rlService, ProjectJsonConfig.serviceLink)
        assertOpensPage(a, b.rlPrivacy, ProjectJsonConfig.policyLink)
        b.contentLayout.performClick()
        assertEquals("1000000000", clip())
        EventBus.getDefault().post(RemoveAdStartFeed())
        assertEquals(View.GONE, b.flAd.visibility)
        assertTrue(ProjectConfig.removeAdFeed)
        SQAdManager.shownAds.clear()
        EventBus.getDefault().post(AddAdStartFeed())
        assertEquals(View.VISIBLE, b.flAd.visibility)
        assertFalse(ProjectConfig.removeAdFeed)
        assertEquals(listOf("feed"), SQAdManager.shownAds)
        c.pause().stop().destroy()
    }

    @Test fun setPasswordRefusesEmptyAndMismatchThenSavesOnBackend() {
        val user = login("13800000033").userId!!
        val a = Robolectric.buildActivity(SetPasswordActivity::class.java).setup().get()
        val b = a.mDataBinding
        fun confirm(p1: String, p2: String, message: String) {
            b.etPassword1.setText(p1)
            b.etPassword2.setText(p2)
            b.btnConfirm.performClick()
            await { toast() == message }
        }
        confirm("", "", "请输入密码")
        confirm("abc123", "", "请再次输入密码")
        confirm("abc123", "abc12", "两次密码输入不一致")
        assertFalse(a.isFinishing || BackendServer.checkPassword(user, "abc123"))
        confirm("abc123", "abc123", "密码设置成功")
        assertTrue(a.isFinishing && BackendServer.checkPassword(user, "abc123"))
    }

    @Test fun accountManagerSetsPasswordLogsOutAndUnregistersAfterConfirm() {
        login("13800000044")
        var a = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        assertEquals("138****0044", a.mDataBinding.tvAccount.text.toString())
        opens(a, a.mDataBinding.llSetPassword, SetPasswordActivity::class.java)
        a.mDataBinding.tvLogout.performClick()
        await { a.isFinishing }
        assertFalse(UserInfoManager.isLoggedIn())

        val first = login("13800000044").userId
        a = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        a.mDataBinding.tvUnregister.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(com.cssq.ad.R.id.tv_cancel).performClick()
        assertTrue(UserInfoManager.isLoggedIn() && !a.isFinishing)
        a.mDataBinding.tvUnregister.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_comfirm).performClick()
        await { a.isFinishing }
        assertEquals("注销成功", toast())
        assertFalse(UserInfoManager.isLoggedIn())
        assertNotEquals(first, login("13800000044").userId) // the backend dropped the account
    }

    @Test fun feedbackRefusesEmptyContentAndSendsToBackend() {
        val a = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val b = a.mDataBinding
        val before = BackendServer.feedback.size
        b.etContact.setText("qq 10086")
        b.btnSubmit.performClick()
        assertEquals("请输入反馈内容", toast())
        b.etContent.setText("快门声音太小")
        b.btnSubmit.performClick()
        await { a.isFinishing }
        assertEquals("提交成功", toast())
        assertEquals(before + 1, BackendServer.feedback.size)
        assertEquals(listOf("快门声音太小", "qq 10086"), BackendServer.feedback.last().let { listOf(it["content"], it["contact"]) })
    }
}
