package unnamed

import com.cssq.base.util.Utils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat sign-in: sends a SendAuth request to the WeChat app. WeChat answers through
 * com.privovia.sweety.wxapi.WXEntryActivity, which posts WeChatAuthEvent type 1 with the code.
 */
class WeChatAuthHelper {
    fun requestAuth(state: String) {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        val api = WXAPIFactory.createWXAPI(Utils.getApp(), APP_ID, true)
        api.registerApp(APP_ID)
        api.sendReq(req)
    }

    companion object {
        /** The app's id at WeChat's open platform (issued by WeChat; not part of this tree). */
        const val APP_ID = "wx0000000000000000"
    }
}
