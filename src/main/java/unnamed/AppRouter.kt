package unnamed

import android.content.Intent
import com.cssq.base.util.Utils
import com.privovia.sweety.ui.login.activity.LoginActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class AppRouter {
    /**
     * Sends the order to the WeChat app. WeChat answers through
     * com.privovia.sweety.wxapi.WXPayEntryActivity, which posts WeChatAuthEvent type 3.
     */
    fun pay(req: PayReq) {
        val api = WXAPIFactory.createWXAPI(Utils.getApp(), req.appId)
        api.registerApp(req.appId)
        api.sendReq(req)
    }

    /** Opens the screen named by [path]: "login" is LoginActivity. */
    fun open(path: String) {
        if (path == "login") {
            val app = Utils.getApp()
            app.startActivity(Intent(app, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
