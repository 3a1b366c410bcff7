/*
 * Wraps each backend endpoint in NetworkHelper.request, which runs the matching NetworkHelper.api
 * call and returns its typed Result. The two code-login methods, unregister and doRegisterByWechat
 * first write device details into the caller's map. All other methods pass the map to the endpoint
 * unchanged. Each code-login method also deletes the stored DEVICES_ID_UUID entry before the
 * device id is read.
 */
package unnamed

import android.os.Build
import com.cssq.base.base.BaseRepository
import com.cssq.base.net.Result
import com.cssq.base.util.MMKVUtil
import com.privovia.sweety.repository.bean.CenterInfoBean
import com.privovia.sweety.repository.bean.LoginInfoModel
import com.privovia.sweety.repository.bean.VipComboResult
import com.privovia.sweety.repository.bean.VipPayWechatBean
import com.privovia.sweety.repository.bean.VipPayZfbBean

//网络请求类：这里写关于网络请求的函数
class NetRepository : BaseRepository {

    /**
     * doMobileCodeLogin
     */
    suspend fun doMobileCodeLogin(map: MutableMap<in String, in Any>): Result<LoginInfoModel> {
        // The DEVICES_ID_UUID entry is removed before UserInfoManager.getDeviceId() is called, so
        // these two steps must keep this order.
        MMKVUtil.delete("DEVICES_ID_UUID")
        // These puts write into the caller's own map and overwrite any deviceId, model,
        // realChannel or oaid the caller set; a reused map keeps these keys after the call.
        map["deviceId"] = UserInfoManager.getDeviceId()
        map["model"] = Build.MODEL
        map["realChannel"] = RomChannelProvider.getChannelCode()
        // The unchecked cast throws ClassCastException if the stored appOaid value is not a
        // String.
        map["oaid"] = MMKVUtil.get("appOaid", "") as String
        return NetworkHelper.request { NetworkHelper.api.doMobileCodeLogin(map) }
    }


    /**
     * centerInfo
     */
    suspend fun doCenterCenterInfo(map: MutableMap<in String, in Any>): Result<CenterInfoBean> {
        return NetworkHelper.request { NetworkHelper.api.doCenterCenterInfo(map) }
    }


    /**
     * mobileCodeLogin
     */
    suspend fun mobileCodeLogin(map: MutableMap<in String, in Any>): Result<LoginInfoModel> {
        // Adds the same device fields and oaid as doMobileCodeLogin, but sends them to the
        // mobileCodeLogin endpoint.
        MMKVUtil.delete("DEVICES_ID_UUID")
        map["deviceId"] = UserInfoManager.getDeviceId()
        map["model"] = Build.MODEL
        map["realChannel"] = RomChannelProvider.getChannelCode()
        map["oaid"] = MMKVUtil.get("appOaid", "") as String
        return NetworkHelper.request { NetworkHelper.api.mobileCodeLogin(map) }
    }

    suspend fun unregister(map: MutableMap<in String, in Any>): Result<Any> {
        // Unlike the code-login methods, unregister adds no oaid and leaves DEVICES_ID_UUID in
        // storage.
        map["deviceId"] = UserInfoManager.getDeviceId()
        map["model"] = Build.MODEL
        map["realChannel"] = RomChannelProvider.getChannelCode()
        return NetworkHelper.request { NetworkHelper.api.unregister(map) }
    }

    /**
     * Takes a HashMap with nullable values and forwards it without adding device fields.
     */
    suspend fun sendVerifyCode(map: HashMap<String, Any?>): Result<Any> {
        return NetworkHelper.request { NetworkHelper.api.sendVerifyCode(map) }
    }

    suspend fun vipList(map: MutableMap<in String, in Any>): Result<VipComboResult> {
        return NetworkHelper.request { NetworkHelper.api.vipList(map) }
    }

    suspend fun buyVipWechat(map: MutableMap<in String, in Any>): Result<VipPayWechatBean> {
        "vipComboModel:params$map"
        return NetworkHelper.request { NetworkHelper.api.buyVipWechat(map) }
    }

    suspend fun buyVipAli(map: MutableMap<in String, in Any>): Result<VipPayZfbBean> {
        return NetworkHelper.request { NetworkHelper.api.buyVipAli(map) }
    }

    /**
     * The mobile status check also accepts nullable values and forwards the map unchanged.
     */
    suspend fun doCenterCheckMobileStatus(map: HashMap<String, Any?>): Result<MobileStatusBean> {
        return NetworkHelper.request { NetworkHelper.api.doCenterCheckMobileStatus(map) }
    }

    suspend fun doCenterCheckMobileVerifyCode(map: MutableMap<in String, in Any>): Result<Any> {
        return NetworkHelper.request { NetworkHelper.api.doCenterCheckMobileVerifyCode(map) }
    }

    suspend fun doCenterUpdatePassword(map: HashMap<String, Any?>): Result<Any> {
        return NetworkHelper.request { NetworkHelper.api.doCenterUpdatePassword(map) }
    }

    suspend fun bindingMobile(map: HashMap<String, Any?>): Result<Any> {
        return NetworkHelper.request { NetworkHelper.api.bindingMobile(map) }
    }

    suspend fun doFeedBack(map: MutableMap<in String, in Any>): Result<Any> {
        return NetworkHelper.request { NetworkHelper.api.doFeedBack(map) }
    }

    //发送验证码,获取用户信息
    suspend fun sendMobileCode(map: MutableMap<in String, in Any>): Result<CenterInfoBean> {
        return NetworkHelper.request { NetworkHelper.api.sendMobileCode(map) }
    }

    //微信登录
    suspend fun doRegisterByWechat(map: MutableMap<in String, in Any>): Result<LoginInfoModel> {
        // WeChat registration adds deviceId, model and realChannel, but sends no oaid and does not
        // delete DEVICES_ID_UUID.
        map["deviceId"] = UserInfoManager.getDeviceId()
        map["model"] = Build.MODEL
        map["realChannel"] = RomChannelProvider.getChannelCode()
        return NetworkHelper.request { NetworkHelper.api.doRegisterByWechat(map) }
    }
}
