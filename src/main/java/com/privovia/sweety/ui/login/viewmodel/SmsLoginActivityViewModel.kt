/*
 * Extends BaseViewModel with NetRepository and holds two private Boolean MutableLiveData fields,
 * both starting with no value.
 */
package com.privovia.sweety.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cssq.base.base.BaseViewModel
import unnamed.NetRepository

class SmsLoginActivityViewModel : BaseViewModel<NetRepository>(){

    private val codeSent = MutableLiveData<Boolean>()
    private val loginEnabled = MutableLiveData<Boolean>()
}
