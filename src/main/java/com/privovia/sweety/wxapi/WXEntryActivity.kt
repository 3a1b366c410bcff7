/*
 * The activity has no UI of its own. onCreate and onNewIntent each hand their intent to the
 * OpenSDK, which reports back through onReq or onResp, and then the screen finishes. api is built
 * in onCreate and reused by onNewIntent. WXPayEntryActivity inherits this flow and overrides only
 * onResp.
 */
package com.privovia.sweety.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.privovia.sweety.event.WeChatAuthEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import unnamed.WeChatAuthHelper

/**
 * WeChat delivers its sign-in answer here. The auth code (empty when the user refused) is posted
 * as WeChatAuthEvent type 1; the screen closes at once.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, WeChatAuthHelper.APP_ID, false)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the new answer before that answer is handled.
        setIntent(intent)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Other response types are ignored here; errCode is passed along so subscribers can tell
        // the outcomes apart.
        if (resp is SendAuth.Resp) {
            EventBus.getDefault().post(WeChatAuthEvent(1, resp.code ?: "", resp.errCode))
        }
    }
}
