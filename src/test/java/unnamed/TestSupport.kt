package unnamed

import android.app.Activity
import android.hardware.Camera
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import java.time.Duration
import org.robolectric.Robolectric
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

/** Opens the picker or album from [host]'s [button], ticks the items at [positions] and confirms. */
fun openPicker(host: Activity, button: View, vararg positions: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001)) // past the buttons' click guards
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
    button.performClick()
    val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    val grid = picker.findViewById<RecyclerView>(R.id.recycler)!!
    await { (grid.adapter?.itemCount ?: 0) > positions.max() }
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    grid.layout(0, 0, 1080, 1920)
    for (i in positions) grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.btnCheck).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    picker.findViewById<View>(R.id.ps_complete_select).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The camera that CameraControl holds open. */
fun camera() = CameraControl::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(null) as Camera
