/*
 * Runs the app's view models and NetRepository over real HTTP against BackendServer, which is
 * started on a free port before each test and stopped after it. BackendServer keeps its users,
 * tokens, SMS codes, orders and feedback in its object across restarts, so each test logs in with
 * its own phone number to stay independent of the others. View-model calls finish off the main
 * thread, so those tests poll with await, which idles the main looper between checks. Repository
 * calls are made synchronously with runBlocking, and their answers are unwrapped as Result.Success
 * or Result.Error.
 */
package unnamed

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.cssq.base.net.Result
import com.privovia.sweety.repository.bean.LoginInfoModel
import com.privovia.sweety.ui.login.viewmodel.LoginActivityViewModel
import com.privovia.sweety.ui.mine.viewmodel.CheckMobileViewModel
import com.privovia.sweety.ui.mine.viewmodel.FeedbackViewModel
import com.privovia.sweety.ui.mine.viewmodel.PersonActivityViewModel
import com.privovia.sweety.ui.vip.viewmodel.VipActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The app's view models and repository against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendTest {
    /**
     * Used for direct calls whose Result the test inspects itself, with no view model in between.
     */
    private val repo = NetRepository()
    /**
     * Empty parameter map for endpoints that read nothing from the request body.
     */
    private val none = HashMap<String, Any>()

    /**
     * start also points the backend.url and time.url system properties at the new port.
     */
    @Before fun start() { BackendServer.start() }

    @After fun stop() = BackendServer.stop()



    @Test fun smsLoginThenCenterInfo() {
        smsLogin("13800000001")
        val vm = VipActivityViewModel()
        vm.getVipInfo()
        // Waits for the view model to signal the refresh before UserInfoManager is read.
        await { vm.refreshState.value == "change" }
        assertTrue(UserInfoManager.getUserId() != "0")
        // A fresh user has vipType "0" and no expiry, so centerInfo reports isVip false.
        assertFalse(UserInfoManager.isVip())
    }

    @Test fun wrongOrMissingCodeRefused() {
        runBlocking { repo.sendMobileCode(hashMapOf<String, Any>("mobile" to "13800000002")) }
        // The server removes a code only when it matches, so a wrong code leaves the sent one
        // stored and the login is still refused.
        val wrong = runBlocking { repo.mobileCodeLogin(hashMapOf<String, Any>("mobile" to "13800000002", "code" to "x")) }
        assertEquals("验证码错误", (wrong as Result.Error).message)
        // With no code at all, the request is refused before the stored code is looked at.
        val missing = runBlocking { repo.mobileCodeLogin(hashMapOf<String, Any>("mobile" to "13800000002")) }
        assertEquals("请输入验证码", (missing as Result.Error).message)
        assertFalse(UserInfoManager.isLoggedIn())
    }

    @Test fun unknownTokenRefused() {
        // The server's token map has no "made-up" entry, so user() refuses the call with code 401.
        UserInfoManager.saveLoginSuccess(LoginInfoModel(null, null, "made-up", null), 2)
        val info = runBlocking { repo.doCenterCenterInfo(none) }
        assertEquals("登录已失效，请重新登录", (info as Result.Error).message)
    }

    @Test fun networkDownFailsWithMessage() {
        // With the server stopped the request cannot connect: the view model still sets
        // submitResult but never calls the lambda, and a toast carries the error.
        BackendServer.stop()
        val vm = FeedbackViewModel()
        var sent = false
        vm.doSubmitFeed("hello", "") { sent = true }
        await { vm.submitResult.value == true }
        assertFalse(sent)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test fun fourPlansAndPaidOrderMakesMember() {
        // The count comes from stubs/backend/plans.json, which the vipList endpoint returns
        // unchanged.
        val plans = (runBlocking { repo.vipList(none) } as Result.Success).data.list!!
        assertEquals(4, plans.size)
        smsLogin("13800000003")
        val vm = VipActivityViewModel()
        // The order stays unpaid until confirmPayment, so the first refresh below must still show
        // no membership.
        vm.buyVipWechat(plans[2], false)
        await { vm.wechatPayResult.value != null }
        vm.getVipInfo()
        await { vm.refreshState.value == "change" }
        assertFalse(UserInfoManager.isVip())
        // prepayid is the server's order id; confirming it marks the order paid and sets the
        // user's vipType and expiry from the plan.
        assertTrue(BackendServer.confirmPayment(vm.wechatPayResult.value!!.prepayid!!))
        // Clears the old "change" so that the next await waits for a new refresh instead of
        // passing at once.
        vm.refreshState.value = null
        vm.getVipInfo()
        await { vm.refreshState.value == "change" }
        assertTrue(UserInfoManager.isVip())
        // "3" is the vipType of the third entry in plans.json.
        assertEquals("3", UserInfoManager.getVipType())
    }

    @Test fun feedbackStored() {
        val vm = FeedbackViewModel()
        var sent = false
        vm.doSubmitFeed("相机很好用", "qq 123") { sent = true }
        await { sent }
        // No one is logged in here, so the stored entry's userId is null.
        assertTrue(BackendServer.feedback.any { it["content"] == "相机很好用" && it["contact"] == "qq 123" })
    }

    @Test fun oneClickAndMobileCheck() {
        // The server accepts an AccessToken of "oneclick:" followed by a valid mobile number, and
        // finds or creates that user.
        LoginActivityViewModel().doOneClickLogin("oneclick:13800000004")
        await { UserInfoManager.isLoggedIn() }
        val vm = CheckMobileViewModel()
        vm.doSendCode("13800000004")
        await { vm.sendCodeResult.value == true }
        // lastCode reads the code still stored for the number; a successful check uses it up.
        vm.doCheck("13800000004", BackendServer.lastCode("13800000004")!!)
        await { vm.checkResult.value == true }
    }

    @Test fun unregisterThenTokenRefused() {
        smsLogin("13800000005")
        val token = UserInfoManager.getToken()
        // On the server, unregister drops the user and every token mapped to them.
        PersonActivityViewModel().unregister {}
        await { !UserInfoManager.isLoggedIn() }
        // Puts the old token back on the client so the next call sends it; the server no longer
        // maps it to a user.
        UserInfoManager.saveLoginSuccess(LoginInfoModel(null, null, token, null), 2)
        assertTrue(runBlocking { repo.doCenterCenterInfo(none) } is Result.Error)
    }
}
