/*
 * Backs a personal-center screen. Each public method launches a coroutine in viewModelScope, calls
 * the Repository or UserInfoManager, and reports back through LiveData that the screen observes.
 * getInfo fetches center info, stores it and publishes it. logout and unregister clear stored user
 * data before posting true.
 */
package com.privovia.sweety.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.repository.bean.CenterInfoBean
import kotlinx.coroutines.launch
import unnamed.Repository
import unnamed.UserInfoManager

class PersonActivityViewModel : BaseViewModel<Repository>() {

    /**
     * Only this class writes to it; the screen reads it through the read-only centerInfo view
     * below.
     */
    private val centerInfoMutable = MutableLiveData<CenterInfoBean>()
    val centerInfo: LiveData<CenterInfoBean> = centerInfoMutable

    val unregisterResult = MutableLiveData<Boolean>()

    val logoutResult = MutableLiveData<Boolean>()

    fun doOneClickLogin(accessToken: String) {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            // The access token is the only request parameter, sent under the key AccessToken.
            params["AccessToken"] = accessToken
            repository.doMobileCodeLogin(params).handleSuspend {
                UserInfoManager.saveLoginSuccess(it, 2)
                ToastUtil.showShort("登录成功")
            }.handleResult()
        }
    }

    fun getInfo() {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            repository.doCenterCenterInfo(params).handleSuspend {
                UserInfoManager.saveUserInfo(it)
                centerInfoMutable.value = it
            }.handleResult {

            }
        }
    }

    fun logout(back: () -> Unit){
        viewModelScope.launch {
            UserInfoManager.clearUserData()
            logoutResult.value = true
        }
    }

    fun unregister(back: () -> Unit) {
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            repository.unregister(params).handleSuspend {
                UserInfoManager.clearUserData()
                ToastUtil.showShort("注销成功")
                // Posted after stored user data is cleared, so an observer reacting to true
                // already sees the cleared state; the handleResult block below posts false
                // instead.
                unregisterResult.value = true
            }.handleResult {
                ToastUtil.showShort("注销失败")
                unregisterResult.value = false
            }
        }
    }
}
