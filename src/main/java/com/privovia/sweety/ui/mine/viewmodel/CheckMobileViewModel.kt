/*
 * Verifies a phone number in two steps backed by MineRepository: doSendCode requests a code for a
 * phone, and doCheck submits the phone with that code. Each starts a coroutine in viewModelScope,
 * builds a request map, awaits the repository and, only on success, sets true on its own LiveData;
 * neither value is ever set to false here.
 */
package com.privovia.sweety.ui.mine.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.MineRepository
import unnamed.onFailure
import unnamed.onSuccess

class CheckMobileViewModel : BaseViewModel<MineRepository>() {

    private val mutableSendCodeResult = MutableLiveData<Boolean>()
    val sendCodeResult: LiveData<Boolean> = mutableSendCodeResult
    private val mutableCheckResult = MutableLiveData<Boolean>()
    val checkResult: LiveData<Boolean> = mutableCheckResult

    /**
     * 校验手机号
     */
    fun doCheck(phone: String, code: String) {

        viewModelScope.launch {

            val params = HashMap<String, Any>()
            params["mobile"] = phone
            params["verifyCode"] = code
            // Suspends the coroutine; the success handler below runs only after this call returns.
            val response = repository.doCenterCheckMobileVerifyCode(params)
            response.onSuccess {
                mutableCheckResult.value = true
            }.onFailure()
        }
    }


    /**
     * 发送验证码
     */
    fun doSendCode(phone: String) {

        viewModelScope.launch {

            val params = HashMap<String, Any>()
            params["mobile"] = phone

            val response = repository.sendMobileCode(params)
            response.onSuccess {
                mutableSendCodeResult.value = true
            }.onFailure()
        }
    }
}
