/*
 * Each test opens screens through the open helper, which records every controller so the @After
 * teardown destroys each screen before stopping the backend replacement; @Before clears the
 * preferences file named mmkv first. Taps go through tap, which clicks and idles the main looper,
 * and asynchronous results are waited on with await. Assertions read toasts, the next started
 * activity, the finishing state and UserInfoManager's token and display name.
 */
package com.privovia.sweety.ui.login

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.privovia.sweety.R
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.privovia.sweety.ui.login.activity.SmsLoginActivity
import com.privovia.sweety.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.UserInfoManager
import java.time.Duration
import unnamed.await

/** SMS, WeChat and one-click login through the login screens' own controls against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before fun start() {
        app.getSharedPreferences("mmkv", Context.MODE_PRIVATE).edit().clear().commit()
        BackendServer.start()
    }

    @After fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        BackendServer.stop()
    }

    /**
     * With a null intent, buildActivity supplies a default one for the class.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    private fun Activity.tap(id: Int) { findViewById<View>(id).performClick(); idle() }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** The latest toast's text: ToastUtils (dokit) puts it in the toast's view, Toast.makeText in the toast. */
    private fun toast() = (ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text ?: ShadowToast.getTextOfLatestToast())?.toString()

    /**
     * Null when nothing was started since the last read, because reading the intent removes it.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity?.component?.className

    @Test fun agreementGatesAllThreeButtonsThenSmsLoginOpens() {
        val login = open(LoginActivity::class.java)
        // With the agreement unticked, each of the three buttons only toasts: three toasts,
        // nothing started, the screen stays open.
        listOf(R.id.tvSmsLogin, R.id.tvWeChatLogin, R.id.tvOneClickLogin).forEach { login.tap(it) }
        assertEquals(3, ShadowToast.shownToastCount())
        assertEquals("请先勾选同意相关协议", toast())
        assertNull(login.started())
        assertFalse(login.isFinishing)
        // Tapping the agreement text ticks it, after which SMS login opens its screen and closes
        // this one.
        login.tap(R.id.tvAgreement)
        login.tap(R.id.tvSmsLogin)
        assertEquals(SmsLoginActivity::class.java.name, login.started())
        assertTrue(login.isFinishing)
    }

    @Test fun weChatAuthAnswerLogsIn() {
        // Reads the signature the SDK expects by reflection and installs a com.tencent.mm package
        // with it, so the SDK finds the WeChat app installed with the signature it checks.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(signature))
        })
        val login = open(LoginActivity::class.java)
        login.tap(R.id.tvAgreement)
        login.tap(R.id.tvWeChatLogin)
        // The auth request leaves as an activity start into com.tencent.mm carrying the state
        // login.
        val req = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", req.component!!.packageName)
        assertEquals("login", req.getStringExtra("_wxapi_sendauth_req_state"))
        // WeChat's answer, delivered to the app's wxapi entry as the WeChat app sends it.
        val extras = Bundle().also { SendAuth.Resp().apply { code = "wx-auth-1"; state = "login" }.toBundle(it) }
        // The content, SDK version and package go into a checksum computed with the SDK's own
        // routine, which the entry activity's message is sent with.
        val content = "weixin://sendresp?appid=wx0000000000000000"
        open(WXEntryActivity::class.java, Intent(app, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_sdkVersion", 638058496)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_checksum", WxChecksum.a(content, 638058496, "com.tencent.mm")))
        // Login completes asynchronously after the backend exchange, so the test polls until the
        // login screen closes and then expects a stored token.
        await { login.isFinishing }
        assertTrue(UserInfoManager.getToken().isNotEmpty())
    }

    @Test fun oneClickLoginUsesSimNumberOrFallsBackToSms() {
        // Phone-state permissions are granted first so the one-click path can read the SIM's line
        // number.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val login = open(LoginActivity::class.java)
        // A ready SIM with a line number lets one-click log in with that number; the display name
        // masks its middle four digits.
        shadowOf(login.getSystemService(TelephonyManager::class.java)).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setLine1Number("+8613800000021")
        }
        login.tap(R.id.tvAgreement)
        login.tap(R.id.tvOneClickLogin)
        await { login.isFinishing }
        assertEquals("138****0021", UserInfoManager.getDisplayName())

        UserInfoManager.clearUserData()
        val noNumber = open(LoginActivity::class.java)
        // Without a line number, one-click falls back to SMS login and stores no login.
        shadowOf(noNumber.getSystemService(TelephonyManager::class.java)).setLine1Number(null)
        noNumber.tap(R.id.tvAgreement)
        noNumber.tap(R.id.tvOneClickLogin)
        assertEquals(SmsLoginActivity::class.java.name, noNumber.started())
        assertTrue(noNumber.isFinishing)
        assertFalse(UserInfoManager.isLoggedIn())
    }

    @Test fun smsLoginChecksPhoneSendsCodeCountsDownAndLogsIn() {
        val sms = open(SmsLoginActivity::class.java)
        val send = sms.findViewById<TextView>(R.id.tvSendSms)
        sms.tap(R.id.tvAgreement)
        // 12800000000 is rejected by the phone check before any code is sent.
        sms.type(R.id.etPhone, "12800000000")
        sms.tap(R.id.tvSendSms)
        assertEquals("请输入正确的手机号", toast())
        // The send button ignores taps within 500 ms (wall clock and looper clock).
        Thread.sleep(510)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(510))
        val phone = "13800000031"
        sms.type(R.id.etPhone, phone)
        sms.tap(R.id.tvSendSms)
        // The countdown starts once the backend accepts the request; lastCode then returns the
        // code it issued for that number.
        await { send.text.toString() == "60S" }
        val code = BackendServer.lastCode(phone)!!
        // One looper second moves the label from 60S to 59S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("59S", send.text.toString())
        // Each tick re-posts itself after its frame, so a minute of ticks takes a little over 60 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", send.text.toString())

        // An empty code is caught with a toast; a code with an extra x in front fails with the
        // login-failed toast and leaves the user logged out.
        sms.tap(R.id.btnLogin)
        assertEquals("请输入验证码", toast())
        sms.type(R.id.etCode, "x$code")
        sms.tap(R.id.btnLogin)
        await { toast() == "登录失败" }
        assertFalse(UserInfoManager.isLoggedIn())
        // The issued code logs in: the screen closes, a token is stored and the display name masks
        // the number.
        sms.type(R.id.etCode, code)
        sms.tap(R.id.btnLogin)
        await { sms.isFinishing }
        assertTrue(UserInfoManager.getToken().isNotEmpty())
        assertEquals("138****0031", UserInfoManager.getDisplayName())
    }
}
