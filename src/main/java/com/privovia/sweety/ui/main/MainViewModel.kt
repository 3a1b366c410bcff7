package com.privovia.sweety.ui.main

import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseViewModel
import kotlinx.coroutines.launch
import unnamed.NetRepository
import unnamed.UserInfoManager
import unnamed.onSuccess

class MainViewModel : BaseViewModel<NetRepository>() {

    /** Refreshes the user's info from the backend into UserInfoManager, and the membership with it. */
    fun fetchUserInfo() {
        viewModelScope.launch {
            repository.doCenterCenterInfo(HashMap()).onSuccess {
                UserInfoManager.saveUserInfo(it)
                UserInfoManager.saveMemberState()
            }
        }
    }
}
