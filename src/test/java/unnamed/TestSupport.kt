package unnamed

import android.os.Looper
import backend.BackendServer
import com.cssq.base.net.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import com.privovia.sweety.ui.login.viewmodel.LoginActivityViewModel
import org.robolectric.Shadows.shadowOf

/** Waits, idling the main looper, until [done] holds: backend calls and saves finish off the main thread. */
fun await(done: () -> Boolean) {
    repeat(600) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    throw AssertionError("timed out")
}

/** Logs [phone] in through the app's own login view model with the code the backend sent. */
fun smsLogin(phone: String) {
    val vm = LoginActivityViewModel()
    var sent = false
    vm.sendMsg(phone) { sent = true }
    await { sent }
    vm.login(phone, BackendServer.lastCode(phone)!!)
    await { UserInfoManager.isLoggedIn() }
}

/** The logged-in user buys plan [id] and the backend's payment is confirmed. */
fun buy(id: String) = runBlocking {
    val order = (NetRepository().buyVipWechat(hashMapOf<String, Any>("vipConfigId" to id)) as Result.Success).data
    assertTrue(BackendServer.confirmPayment(order.prepayid!!))
}
