/*
 * Holds settings-screen state: three boolean toggles kept both in LiveData and in UserInfoManager
 * storage, plus center info fetched from the Repository. getInfo fills the toggles from storage
 * synchronously, before the network request starts. Each setter updates its LiveData and then
 * persists the same value, so the UI and storage stay in step.
 */
package com.privovia.sweety.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cssq.base.base.BaseViewModel
import com.privovia.sweety.repository.bean.CenterInfoBean
import kotlinx.coroutines.launch
import unnamed.Repository
import unnamed.UserInfoManager

class SetActivityViewModel : BaseViewModel<Repository>() {

    val loadingState = MutableLiveData<Boolean>()
    val centerInfo = MutableLiveData<CenterInfoBean>()

    val saveToAlbumEnabled = MutableLiveData<Boolean>()
    val selfieMirrorEnabled = MutableLiveData<Boolean>()
    val matteParticleEnabled = MutableLiveData<Boolean>()

    /**
     * Assigning .value requires the main thread; the other two setters follow the same
     * update-then-persist order.
     */
    fun setMatteParticleEnabled(isEnable: Boolean) {
        matteParticleEnabled.value = isEnable
        UserInfoManager.setMatteParticle(isEnable)
    }

    fun setSaveToAlbumEnabled(isEnable: Boolean) {
        saveToAlbumEnabled.value = isEnable
        UserInfoManager.setSaveToAlbum(isEnable)

    }

    fun setSelfieMirrorEnabled(isEnable: Boolean) {
        selfieMirrorEnabled.value = isEnable
        UserInfoManager.setSelfieMirrorImage(isEnable)
    }

    fun getInfo() {
        saveToAlbumEnabled.value = UserInfoManager.isSaveToAlbum()
        matteParticleEnabled.value = UserInfoManager.isMatteParticle()
        selfieMirrorEnabled.value = UserInfoManager.isSelfieMirrorImage()
        viewModelScope.launch {
            val params = HashMap<String, Any>()
            // The request is sent with an empty parameter map. The response is saved through
            // UserInfoManager before centerInfo changes, so observers never see data that storage
            // lacks.
            repository.doCenterCenterInfo(params).handleSuspend {
                UserInfoManager.saveUserInfo(it)
                centerInfo.value = it
            }.handleResult(false) {

            }
        }
    }
}
