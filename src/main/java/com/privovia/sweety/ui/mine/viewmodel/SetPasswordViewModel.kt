/*
 * The screen observes getSetPasswordResult, which exposes the private MutableLiveData read-only so
 * that only this view model can post to it. setPassword sends both fields unchecked in one map on
 * viewModelScope, so the request is cancelled with the view model.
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

class SetPasswordViewModel : BaseViewModel<MineRepository>() {

    private val mutableSetPasswordResult = MutableLiveData<Boolean>()

    fun getSetPasswordResult(): LiveData<Boolean> = mutableSetPasswordResult

    /**
     * Sets the account's password; true is posted only when the backend accepts it.
     */
    fun setPassword(password: String, rePassword: String) {
        viewModelScope.launch {
            val params = HashMap<String, Any?>()
            params["password"] = password
            params["rePassword"] = rePassword
            repository.doCenterUpdatePassword(params).onSuccess {
                // Assigning value directly is allowed because viewModelScope resumes on the main
                // thread.
                mutableSetPasswordResult.value = true
            }.onFailure()
        }
    }
}
