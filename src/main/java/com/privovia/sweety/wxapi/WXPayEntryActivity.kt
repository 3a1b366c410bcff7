package com.privovia.sweety.wxapi

import com.privovia.sweety.event.WeChatAuthEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus

/**
 * WeChat delivers its pay answer here, the same way as the sign-in answer. Its errCode
 * (BaseResp.ErrCode.ERR_OK when paid) is posted as WeChatAuthEvent type 3; the screen closes at once.
 */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WeChatAuthEvent(3, "", resp.errCode))
        }
    }
}
