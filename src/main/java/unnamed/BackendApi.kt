/*
 * Retrofit turns each suspend method into a POST whose path equals the method name, resolved
 * against the base URL its Retrofit instance is built with. Callers must check BaseResponse.code
 * before trusting data, which is nullable in every answer. Calls typed BaseResponse<Any> carry no
 * data the app reads.
 */
package unnamed

import com.privovia.sweety.repository.bean.CenterInfoBean
import com.privovia.sweety.repository.bean.LoginInfoModel
import com.privovia.sweety.repository.bean.VipComboResult
import com.privovia.sweety.repository.bean.VipPayWechatBean
import com.privovia.sweety.repository.bean.VipPayZfbBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's answer: code 200 with data, or another code with the refusal message.
 */
class BaseResponse<T>(val code: Int, val msg: String?, val data: T?)

/**
 * One call per NetRepository method; each posts the caller's map as JSON.
 */
interface BackendApi {
    /**
     * This call and mobileCodeLogin both return LoginInfoModel and differ only by path.
     */
    @POST("doMobileCodeLogin")
    suspend fun doMobileCodeLogin(@Body map: Any): BaseResponse<LoginInfoModel>

    /**
     * MainViewModel.fetchUserInfo calls this with an empty map and stores the result through
     * UserInfoManager.
     */
    @POST("doCenterCenterInfo")
    suspend fun doCenterCenterInfo(@Body map: Any): BaseResponse<CenterInfoBean>

    @POST("mobileCodeLogin")
    suspend fun mobileCodeLogin(@Body map: Any): BaseResponse<LoginInfoModel>

    @POST("unregister")
    suspend fun unregister(@Body map: Any): BaseResponse<Any>

    @POST("sendVerifyCode")
    suspend fun sendVerifyCode(@Body map: Any): BaseResponse<Any>

    /**
     * The plan list arrives wrapped in VipComboResult, whose list may be null.
     */
    @POST("vipList")
    suspend fun vipList(@Body map: Any): BaseResponse<VipComboResult>

    /**
     * Only the order's pay fields come back here; WeChat's verdict arrives later as
     * WeChatAuthEvent type 3, not through this call.
     */
    @POST("buyVipWechat")
    suspend fun buyVipWechat(@Body map: Any): BaseResponse<VipPayWechatBean>

    @POST("buyVipAli")
    suspend fun buyVipAli(@Body map: Any): BaseResponse<VipPayZfbBean>

    @POST("doCenterCheckMobileStatus")
    suspend fun doCenterCheckMobileStatus(@Body map: Any): BaseResponse<MobileStatusBean>

    @POST("doCenterCheckMobileVerifyCode")
    suspend fun doCenterCheckMobileVerifyCode(@Body map: Any): BaseResponse<Any>

    /**
     * SetPasswordViewModel posts the "password" and "rePassword" keys here.
     */
    @POST("doCenterUpdatePassword")
    suspend fun doCenterUpdatePassword(@Body map: Any): BaseResponse<Any>

    @POST("bindingMobile")
    suspend fun bindingMobile(@Body map: Any): BaseResponse<Any>

    @POST("doFeedBack")
    suspend fun doFeedBack(@Body map: Any): BaseResponse<Any>

    @POST("sendMobileCode")
    suspend fun sendMobileCode(@Body map: Any): BaseResponse<CenterInfoBean>

    @POST("doRegisterByWechat")
    suspend fun doRegisterByWechat(@Body map: Any): BaseResponse<LoginInfoModel>
}
