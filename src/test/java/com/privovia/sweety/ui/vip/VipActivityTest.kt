/*
 * Exercises VipActivity's plan cards, pay button, renew switch, channel agreement box and back-out
 * offer against BackendServer. setUp resets preferences, the channel, and the member and ad flags,
 * and sets PayTask.nextPaymentPaid to false so Alipay answers unpaid. It then starts the backend.
 * Each test opens the screen with open(), which waits for the plans, and drives the screen by
 * clicking view ids. A WeChat payment is completed by confirming the order on the backend and then
 * delivering a pay answer intent to WXPayEntryActivity. Every opened controller is kept so
 * tearDown can destroy it before stopping the backend.
 */
package com.privovia.sweety.ui.vip

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import backend.BackendServer
import com.alipay.sdk.app.PayTask
import com.cssq.base.config.AppInfo
import com.cssq.base.config.ProjectConfig
import com.privovia.sweety.R
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.privovia.sweety.ui.login.viewmodel.LoginActivityViewModel
import com.privovia.sweety.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserInfoManager
import com.tencent.mm.opensdk.channel.a.a as WxCheckSum
import unnamed.await
import unnamed.smsLogin

/** The membership screen through VipActivity's own controls against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every VipActivity controller created by open(), so tearDown can destroy screens that
     * are still alive.
     */
    private val screens = mutableListOf<ActivityController<VipActivity>>()

    @Before fun setUp() {
        app.getSharedPreferences("mmkv", 0).edit().clear().commit()
        // Channel "000" is the default here. Only the agreement test switches it to "004", which
        // shows the checkbox.
        AppInfo.channel = "000"
        ProjectConfig.config.setMember(false)
        ProjectConfig.config.setADFree(false)
        ProjectConfig.setRemoveAdFeed(false)
        // Alipay payments answer unpaid unless a test sets this flag to true.
        PayTask.nextPaymentPaid = false
        BackendServer.start()
    }

    @After fun tearDown() {
        screens.forEach { it.destroy() }
        BackendServer.stop()
    }



    /** Opens the screen and waits for the backend's plans. */
    private fun open(): VipActivity {
        val c = Robolectric.buildActivity(VipActivity::class.java).setup()
        screens += c
        // comboFour is checked because it is filled with the back-out plan. A non-null value is
        // taken as a sign that the backend's plans have arrived.
        await { c.get().mViewModel.comboFour.value != null }
        return c.get()
    }

    private fun VipActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun VipActivity.payText() = findViewById<TextView>(R.id.tvPay).text.toString()
    /**
     * Returns the title, price and discount texts of one plan card, in that order.
     */
    private fun VipActivity.card(id: Int) = findViewById<View>(id).let { c ->
        listOf(R.id.tvTitle, R.id.tvPrice, R.id.tvDiscount).map { c.findViewById<TextView>(it).text.toString() }
    }
    /**
     * Compares the resource id that the switch image was created from with the expected mipmap.
     */
    private fun VipActivity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * The safe calls make this false when nothing was started. Reading the intent also consumes
     * it, so a later check sees only newer starts.
     */
    private fun startedLogin() = shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    /** The WeChat app's pay answer, delivered to WXPayEntryActivity as WeChat sends it. */
    private fun wechatAnswers(prepayId: String, errCode: Int) {
        val pkg = "com.tencent.mm"
        // The PayResp with the given prepay id and error code is written into a bundle as extras.
        val resp = Bundle().also { PayResp().apply { this.errCode = errCode; this.prepayId = prepayId }.toBundle(it) }
        // The token, package and checksum extras match what WeChat attaches. The checksum is
        // computed from the package name.
        val intent = Intent(app, WXPayEntryActivity::class.java).putExtras(resp)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_appPackage", pkg)
            .putExtra("_mmessage_checksum", WxCheckSum.a(null, 0, pkg))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
        // Only create() is run. The assertions that follow show the answer has been handled by
        // then.
        Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create()
    }

    /**
     * The cards show the backend's three plans. The pay text follows the selected card, with the
     * first card selected by default. Paying while logged out opens the login screen.
     */
    @Test fun plansFillCardsAndLoggedOutPayOpensLogin() {
        val a = open()
        assertEquals(listOf("月度会员", "18", "原价38"), a.card(R.id.llCardOne))
        assertEquals(listOf("年度会员", "68", "原价198"), a.card(R.id.llCardTwo))
        assertEquals(listOf("永久会员", "128", "原价298"), a.card(R.id.llCardThree))
        assertEquals("18元 微信登录并开通 ", a.payText())
        a.click(R.id.llCardThree)
        assertEquals("128元 微信登录并开通 ", a.payText())
        a.click(R.id.tvPay)
        assertTrue(startedLogin())
    }

    /**
     * Renew starts on, and the click swaps the two switch images. With renew off, the yearly plan
     * is paid through Alipay, which answers false with a cancel toast. No WeChat result appears,
     * and the screen stays open.
     */
    @Test fun renewOffPaysByAlipayWhichAnswersUnpaid() {
        smsLogin("13800000011")
        val a = open()
        assertEquals(R.mipmap.ic_renew_on, a.image(R.id.ivRenewSwitchOn))
        a.click(R.id.switchRenew)
        assertEquals(R.mipmap.ic_renew_unselect, a.image(R.id.ivRenewSwitchOn))
        assertEquals(R.mipmap.ic_renew_on, a.image(R.id.ivRenewSwitchOff))
        a.click(R.id.llCardTwo)
        assertEquals("68元 立即开通 ", a.payText())
        a.click(R.id.tvPay)
        await { a.mViewModel.aliPayResult.value != null }
        assertEquals(false, a.mViewModel.aliPayResult.value)
        assertEquals("用户中途取消", ShadowToast.getTextOfLatestToast())
        assertNull(a.mViewModel.wechatPayResult.value)
        assertFalse(a.isFinishing)
    }

    /**
     * The prepay id from the WeChat result is confirmed on the backend before the ERR_OK answer
     * arrives. The answer toasts and closes the screen. A second screen then sees the permanent
     * membership: paying again is refused with a toast, and back closes the screen without the
     * offer dialog.
     */
    @Test fun wechatPaidAnswerClosesScreenThenPermanentMemberRefused() {
        smsLogin("13800000012")
        val a = open()
        a.click(R.id.llCardThree)
        a.click(R.id.tvPay)
        await { a.mViewModel.wechatPayResult.value != null }
        val order = a.mViewModel.wechatPayResult.value!!.prepayid!!
        assertTrue(BackendServer.confirmPayment(order))
        wechatAnswers(order, BaseResp.ErrCode.ERR_OK)
        assertEquals("请稍后，将会在5-10s内更新会员信息", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)

        val b = open()
        await { UserInfoManager.isVip() }
        b.click(R.id.llCardOne)
        assertEquals("18元 立即续费 ", b.payText())
        b.click(R.id.tvPay)
        assertEquals("您已经是永久会员", ShadowToast.getTextOfLatestToast())
        b.click(R.id.ivBack)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(b.isFinishing)
    }

    /**
     * On channel "004", paying is refused until the agreement box is ticked. After the tick, the
     * same click opens login.
     */
    @Test fun channel004NeedsAgreementTick() {
        AppInfo.channel = "004"
        val a = open()
        val box = a.findViewById<CheckedTextView>(R.id.checkBox)
        assertEquals(View.VISIBLE, box.visibility)
        a.click(R.id.tvPay)
        assertEquals("请先阅读用户协议", ShadowToast.getTextOfLatestToast())
        assertFalse(startedLogin())
        box.performClick()
        assertTrue(box.isChecked)
        a.click(R.id.tvPay)
        assertTrue(startedLogin())
    }

    /**
     * The first back press shows the limited monthly offer instead of closing. Submitting it while
     * logged out opens login and keeps the screen. Cancelling the offer on a second back press
     * finishes the screen.
     */
    @Test fun backOffersFourthPlan() {
        val a = open()
        a.click(R.id.ivBack)
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("限时月度会员", offer.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("¥9.9元 立即开通", offer.findViewById<TextView>(R.id.tv_submit).text.toString())
        offer.findViewById<View>(R.id.tv_submit).performClick()
        assertTrue(startedLogin())
        assertFalse(a.isFinishing)
        a.click(R.id.ivBack)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_cancel).performClick()
        assertTrue(a.isFinishing)
    }
}
