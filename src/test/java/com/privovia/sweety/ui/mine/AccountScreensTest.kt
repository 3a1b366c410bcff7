/*
 * Drives the settings, person-centre, password, account-manager and feedback screens under
 * Robolectric against BackendServer, checking their views, started intents, toasts and clipboard
 * text. Before each test the backend is started and the "mmkv" preferences are cleared, and the
 * ad-feed flag and shown-ad list are reset, so no login, membership or ad state carries over from
 * another test. The login helper goes through NetRepository's SMS-code calls and then
 * UserInfoManager.saveLoginSuccess. After login or buy() changes state, screens are paused and
 * resumed so they reload it. The opens helper clicks a view and checks the activity it started,
 * and url builds on opens for web pages.
 */
package com.privovia.sweety.ui.mine

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.cssq.ad.SQAdManager
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.config.ProjectConfig
import com.cssq.base.net.Result
import com.privovia.sweety.R
import com.privovia.sweety.event.AddAdStartFeed
import com.privovia.sweety.event.RemoveAdStartFeed
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.privovia.sweety.ui.login.activity.SmsLoginActivity
import com.privovia.sweety.ui.mine.activity.*
import com.privovia.sweety.ui.mine.viewmodel.PersonActivityViewModel
import com.privovia.sweety.ui.vip.VipActivity
import com.privovia.sweety.ui.web.WebViewActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.*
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
import unnamed.buy
import unnamed.UserInfoManager
import unnamed.await

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Used only by login, which talks to the backend directly rather than through a screen.
     */
    private val repo = NetRepository()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The header description expected while neither a trial nor a bought plan is active.
     */
    private val upsell = "升级会员去广告解锁\nSweety更多相机"

    @Before fun reset() {
        BackendServer.start()
        // Clearing the "mmkv" preferences file drops stored login, membership and toggle values
        // from earlier tests.
        app.getSharedPreferences("mmkv", 0).edit().clear().commit()
        ProjectConfig.removeAdFeed = false
        // Cleared because the person-centre test compares the whole list with exactly one "feed"
        // entry.
        SQAdManager.shownAds.clear()
    }

    /**
     * Pairs each start in reset with one stop, so the next test gets a fresh backend.
     */
    @After fun stop() = BackendServer.stop()


    /**
     * setup() runs the activity through create, start and resume, so views are bound and visible;
     * a null intent means the default launch intent.
     */
    private inline fun <reified A : Activity> launch(intent: Intent? = null) = Robolectric.buildActivity(A::class.java, intent).setup()

    private val TextView.txt get() = text.toString()

    /**
     * Null when no toast has been shown yet, so await loops can poll it safely.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Fails the test through !! when nothing has been copied to the clipboard.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** Logs [phone] in with the backend's SMS code, stored by UserInfoManager's own call. */
    private fun login(phone: String) = runBlocking {
        // The code must be requested first, because lastCode only knows codes that the backend
        // issued for this phone.
        repo.sendMobileCode(hashMapOf<String, Any>("mobile" to phone))
        // The !! fails the test at this point if the backend recorded no code. A refused login
        // fails at the Result.Success cast below.
        val code = BackendServer.lastCode(phone)!!
        (repo.mobileCodeLogin(hashMapOf<String, Any>("mobile" to phone, "code" to code)) as Result.Success).data
    }.also { UserInfoManager.saveLoginSuccess(it, 2) }

    /**
     * nextStartedActivity consumes the recorded intent, so each call checks only what this click
     * started. The intent is returned so callers can read its extras.
     */
    private fun opens(a: Activity, view: View, cls: Class<*>): Intent {
        view.performClick()
        return shadowOf(a).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }
    }

    /**
     * The "url" extra of the WebViewActivity intent that the click started.
     */
    private fun url(a: Activity, view: View) = opens(a, view, WebViewActivity::class.java).getStringExtra("url")

    /**
     * The header helper pauses and resumes the screen so it reloads state, then waits for the
     * description because loading is not immediate. Both badges must share one visibility. Trace:
     * logged out shows the upsell with badges gone; after login the nickname masks the phone as
     * 138****0011; a trial shows 体验会员 with badges still gone; each plan shows its name with badges
     * visible; after clearUserData the nickname resets while the description stays 体验会员.
     */
    @Test fun settingsHeaderFollowsLoginVipTypeAndTrial() {
        val c = launch<SetActivity>()
        val a = c.get()
        val b = a.mDataBinding
        fun header(nick: String, desc: String, badges: Int) {
            c.pause().resume()
            await { b.tvVipDesc.txt == desc }
            assertEquals(nick, b.tvNickname.txt)
            assertEquals(listOf(badges, badges), listOf(b.ivVipLabel.visibility, b.ivVipIcon.visibility))
        }
        header("点击登录", upsell, View.GONE)
        opens(a, b.tvNickname, LoginActivity::class.java)
        login("13800000011")
        header("138****0011", upsell, View.GONE)
        opens(a, b.ivAvatar, AccountManagerActivity::class.java)
        UserInfoManager.setTemporaryMemberTime()
        header("138****0011", "体验会员", View.GONE)
        assertEquals("解锁更多", b.tvOpenVip.txt)
        // Plan ids "1", "3" and "4" are bought in turn, and each must show its own description.
        for ((plan, desc) in listOf("1" to "VIP月度会员", "3" to "VIP年度会员", "4" to "VIP永久会员")) {
            buy(plan)
            header("138****0011", desc, View.VISIBLE)
        }
        // Once a plan is bought, the open-VIP button is hidden rather than relabelled.
        assertEquals(View.GONE, b.tvOpenVip.visibility)
        UserInfoManager.clearUserData()
        header("点击登录", "体验会员", View.VISIBLE)
    }

    @Test fun settingsTogglesAreStoredAndReloaded() {
        // The three checkboxes are paired by position with these three stored values: cbVibration
        // with the first, cbAutoUpdate with the second, cbPush with the third.
        fun stored() = listOf(UserInfoManager.isSaveToAlbum(), UserInfoManager.isSelfieMirrorImage(), UserInfoManager.isMatteParticle())
        // Each call launches a new SetActivity, so its checkboxes show what was reloaded from
        // storage.
        fun boxes() = launch<SetActivity>().get().mDataBinding
            .let { listOf(it.cbVibration, it.cbAutoUpdate, it.cbPush) }
        // After clicking box i, values 0 through i are true. For example, i = 1 gives [true, true,
        // false], so each click stores only its own value.
        boxes().forEachIndexed { i, box -> box.performClick(); assertEquals(List(3) { it <= i }, stored()) }
        val again = boxes()
        assertEquals(listOf(true, true, true), again.map { it.isChecked })
        // Unchecking the middle box must persist into the next launch without touching the other
        // two.
        again[1].performClick()
        assertEquals(listOf(true, false, true), boxes().map { it.isChecked })
    }

    /**
     * The backend refuses the token "refused", which must give the failure toast. A token of the
     * form oneclick:<phone> logs in, and the success toast is checked only after the login state
     * is stored.
     */
    @Test fun oneClickLoginToastsSuccessOnlyWhenLoggedIn() {
        val vm = PersonActivityViewModel()
        vm.doOneClickLogin("refused")
        await { toast() == "一键登录失败，请使用验证码登录" }
        vm.doOneClickLogin("oneclick:13800000066")
        await { UserInfoManager.isLoggedIn() }
        assertEquals("登录成功", toast())
    }

    @Test fun settingsLinksOpenAboutFeedbackPagesVipAndCopyContact() {
        val a = launch<SetActivity>().get()
        val b = a.mDataBinding
        opens(a, b.llAbout, AboutActivity::class.java)
        // AboutActivity is launched on its own here, because opens only records the intent and
        // does not run the started screen.
        val about = launch<AboutActivity>().get().mDataBinding
        assertEquals(listOf("Sweety", "V1.0.0"), listOf(about.tvAppName.txt, about.tvVersion.txt))
        opens(a, b.llFeedback, FeedbackActivity::class.java)
        val page = opens(a, b.llServiceAgreement, WebViewActivity::class.java)
        // The intent from the click is replayed, so the check covers the URL the web view actually
        // loaded.
        val web = launch<WebViewActivity>(page).get().mDataBinding.webView
        assertEquals(ProjectJsonConfig.serviceLink, shadowOf(web).lastLoadedUrl)
        assertEquals(ProjectJsonConfig.policyLink, url(a, b.llPrivacyPolicy))
        b.llContact.performClick()
        // The settings contact row copies "1234567890" and toasts success.
        assertEquals(listOf("1234567890", "复制成功"), listOf(clip(), toast()))
        // The VIP screen opened from settings must carry "from" as false; the default true makes a
        // missing extra fail.
        assertFalse(opens(a, b.tvOpenVip, VipActivity::class.java).getBooleanExtra("from", true))
    }

    @Test fun personCentreLogsInFromNicknameShowsVipLinksAndAdFeed() {
        val tm = shadowOf(app.getSystemService(TelephonyManager::class.java))
        val c = launch<PersonActivity>()
        val a = c.get()
        val b = a.mDataBinding
        fun shown(vararg views: View) = views.map { it.visibility == View.VISIBLE }
        assertEquals("点击登录", b.tvNickName.txt)
        assertEquals(listOf(false, true, false, false), shown(b.rlAccount, b.tvVip, b.tvCommonVip, b.tvVipTime))
        // With no SIM, tapping the nickname falls back to the SMS login screen.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        opens(a, b.tvNickName, SmsLoginActivity::class.java)
        // With a ready SIM and a line number, the same tap logs in with no further screen, so the
        // test only waits for the login.
        tm.setSimState(TelephonyManager.SIM_STATE_READY)
        tm.setLine1Number("+8613800000022")
        b.tvNickName.performClick()
        await { UserInfoManager.isLoggedIn() }
        // Plan "3" shows the common-VIP label and an expiry line beginning 到期时间:20, that is, a
        // year in the 2000s.
        buy("3")
        c.pause().resume()
        await { b.tvCommonVip.visibility == View.VISIBLE }
        assertEquals("138****0022", b.tvNickName.txt)
        assertEquals(listOf(true, false, false, true), shown(b.rlAccount, b.tvVip, b.tvForeverVip, b.tvVipTime))
        assertTrue(b.tvVipTime.text.startsWith("到期时间:20"))
        // Plan "4" hides the VIP and common-VIP labels and replaces the expiry date with a
        // lifetime message.
        buy("4")
        c.pause().resume()
        await { b.tvForeverVip.visibility == View.VISIBLE }
        assertEquals(listOf(false, false), shown(b.tvVip, b.tvCommonVip))
        assertEquals("您已是终身会员", b.tvVipTime.txt)
        for ((v, cls) in listOf(b.rlAbout to AboutActivity::class.java, b.rlFeedback to FeedbackActivity::class.java,
            b.rlAccount to AccountManagerActivity::class.java, b.tvVipTime to VipActivity::class.java)) opens(a, v, cls)
        assertEquals(listOf(ProjectJsonConfig.serviceLink, ProjectJsonConfig.policyLink), listOf(url(a, b.rlService), url(a, b.rlPrivacy)))
        // The person centre copies "1000000000", which is a different number from the one on the
        // settings screen.
        b.contentLayout.performClick()
        assertEquals("1000000000", clip())
        // RemoveAdStartFeed must hide the ad frame and set removeAdFeed. AddAdStartFeed must
        // reverse both and show exactly one "feed" ad, which is why the list is cleared first.
        EventBus.getDefault().post(RemoveAdStartFeed())
        assertEquals(listOf(View.GONE, true), listOf(b.flAd.visibility, ProjectConfig.removeAdFeed))
        SQAdManager.shownAds.clear()
        EventBus.getDefault().post(AddAdStartFeed())
        assertEquals(listOf(View.VISIBLE, false, listOf("feed")), listOf(b.flAd.visibility, ProjectConfig.removeAdFeed, SQAdManager.shownAds))
        // Unregistering clears the task down to a fresh camera screen and closes this one.
        a.mViewModel.unregister {}
        await { a.isFinishing }
        // The started intent clears the task, so no earlier screen survives the unregister.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(a).nextStartedActivity.flags)
        c.pause().stop().destroy()
    }

    /**
     * Each refused case needs its own toast, and no password is stored until both fields match.
     * The screen finishes only after a successful save.
     */
    @Test fun setPasswordRefusesEmptyAndMismatchThenSavesOnBackend() {
        val user = login("13800000033").userId!!
        val a = launch<SetPasswordActivity>().get()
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

    /**
     * Logging out finishes the screen and drops the login. In the unregister dialog, cancel leaves
     * both as they were, and confirm finishes the screen with a toast.
     */
    @Test fun accountManagerSetsPasswordLogsOutAndUnregistersAfterConfirm() {
        login("13800000044")
        var a = launch<AccountManagerActivity>().get()
        assertEquals("138****0044", a.mDataBinding.tvAccount.txt)
        opens(a, a.mDataBinding.llSetPassword, SetPasswordActivity::class.java)
        a.mDataBinding.tvLogout.performClick()
        await { a.isFinishing }
        assertFalse(UserInfoManager.isLoggedIn())

        val first = login("13800000044").userId
        a = launch<AccountManagerActivity>().get()
        val dialog = { a.mDataBinding.tvUnregister.performClick(); ShadowDialog.getLatestDialog() }
        // The cancel button's id comes from the ad library's R, while the confirm button's id
        // comes from the app's R.
        dialog().findViewById<View>(com.cssq.ad.R.id.tv_cancel).performClick()
        assertTrue(UserInfoManager.isLoggedIn() && !a.isFinishing)
        dialog().findViewById<View>(R.id.tv_comfirm).performClick()
        await { a.isFinishing }
        assertEquals("注销成功", toast())
        assertFalse(UserInfoManager.isLoggedIn())
        // Logging in again with the same phone must give a new userId, which shows the old account
        // was removed.
        assertNotEquals(first, login("13800000044").userId) // the backend dropped the account
    }

    /**
     * An empty content field must be refused before any request, so the backend's feedback list
     * grows by exactly one entry. The entry's content and contact must match what was typed.
     */
    @Test fun feedbackRefusesEmptyContentAndSendsToBackend() {
        val a = launch<FeedbackActivity>().get()
        val b = a.mDataBinding
        val before = BackendServer.feedback.size
        b.etContact.setText("qq 10086")
        b.btnSubmit.performClick()
        assertEquals("请输入反馈内容", toast())
        b.etContent.setText("快门声音太小")
        b.btnSubmit.performClick()
        await { a.isFinishing }
        assertEquals("提交成功", toast())
        // Only entries added after this test started are compared, which keeps the check
        // independent of earlier feedback.
        val sent = BackendServer.feedback.drop(before).map { listOf(it["content"], it["contact"]) }
        assertEquals(listOf(listOf("快门声音太小", "qq 10086")), sent) // the refused one never reached it
    }
}
