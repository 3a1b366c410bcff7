package unnamed

import android.os.Looper
import backend.BackendServer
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
