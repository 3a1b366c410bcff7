/*
 * Sends login and SMS-code requests through the repository, each inside its own viewModelScope
 * coroutine, and passes every response through NetworkHelper.mapSuccess and then
 * NetworkHelper.handleResult. On success, the three login methods store the returned data with
 * UserInfoManager.saveLoginSuccess. The one-click and phone-code paths pass 2 to it, and the
 * WeChat path passes 0. The methods share no state: each one builds its own request map, and none
 * depends on another being called first.
 */
package com.privovia.sweety.ui.login.viewmodel

import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.ToastUtil
import unnamed.NetRepository
import unnamed.NetworkHelper
import unnamed.UserInfoManager
import kotlinx.coroutines.launch

/**
 * Module: 登录模块
 * Desc: 登录页面 ViewModel
 *
 * 功能说明：
 * 1. 提供登录相关操作的业务逻辑处理
 * 2. 封装登录相关的网络请求
 */
class LoginActivityViewModel : BaseViewModel<NetRepository>() {

    /**
     * 执行一键登录
     *
     * @param accessToken 一键登录令牌
     */
    fun doOneClickLogin(accessToken: String) {
        // The token goes under the key "AccessToken" to doMobileCodeLogin, which is a different
        // repository call from the mobileCodeLogin used by login.
        val map: MutableMap<String, Any> = HashMap()
        map["AccessToken"] = accessToken
        viewModelScope.launch {
            val response = repository.doMobileCodeLogin(map)
            // The lambda receives the response data and saves it with the value 2, the same value
            // login passes.
            val mapResult = NetworkHelper.mapSuccess(response) { data ->
                UserInfoManager.saveLoginSuccess(
                    data, 2
                )
            }
            // The trailing lambda supplies the login-failed toast, and sendMsg omits it.
            NetworkHelper.handleResult(mapResult) {
                ToastUtil.showShort("登录失败")
            }
        }
    }

    /**
     * 手机号登录
     *
     * @param phone 手机号
     * @param verifyCode 验证码
     */
    fun login(phone: String, verifyCode: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["mobile"] = phone
        map["code"] = verifyCode
        viewModelScope.launch {
            val response = repository.mobileCodeLogin(map)
            val mapResult = NetworkHelper.mapSuccess(response) { data ->
                UserInfoManager.saveLoginSuccess(
                    data, 2
                )
            }
            NetworkHelper.handleResult(mapResult) {
                ToastUtil.showShort("登录失败")
            }
        }
    }

    /**
     * 微信登录
     *
     * @param code 微信登录 code
     */
    fun loginByWeChat(code: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["code"] = code
        viewModelScope.launch {
            // The WeChat code goes to doRegisterByWechat, and the result is saved with 0 rather
            // than 2.
            val response = repository.doRegisterByWechat(map)
            val mapResult = NetworkHelper.mapSuccess(response) { data ->
                UserInfoManager.saveLoginSuccess(
                    data, 0
                )
            }
            NetworkHelper.handleResult(mapResult) {
                ToastUtil.showShort("登录失败")
            }
        }
    }

    /**
     * 发送短信验证码
     *
     * @param phone 手机号
     * @param onSuccess 成功回调
     */
    fun sendMsg(phone: String, onSuccess: () -> Unit) {
        val map: MutableMap<String, Any> = HashMap()
        map["mobile"] = phone
        viewModelScope.launch {
            val response = repository.sendMobileCode(map)
            // The response data is ignored, and the caller's onSuccess runs from inside the
            // coroutine.
            val mapResult = NetworkHelper.mapSuccess(response) { _ ->
                onSuccess()
            }
            // No failure lambda is passed here, so this method shows no toast of its own.
            NetworkHelper.handleResult(mapResult)
        }
    }
}
