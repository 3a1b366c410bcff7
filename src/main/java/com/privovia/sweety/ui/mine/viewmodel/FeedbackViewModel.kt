/*
 * Submits feedback text and a contact through MineRepository in a viewModelScope coroutine. The
 * caller's success lambda runs only when the request succeeds. submitResult is set after the
 * response is handled and outside that branch, so it marks that handling finished, not that the
 * request succeeded.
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

class FeedbackViewModel : BaseViewModel<MineRepository>() {

    private val mutableSubmitResult = MutableLiveData<Boolean>()
    val submitResult: LiveData<Boolean> = mutableSubmitResult

    /**
     * 意见反馈
     */
    fun doSubmitFeed(content: String, contact: String, success: () -> Unit) {

        viewModelScope.launch {

            val params = HashMap<String, Any>()
            params["content"] = content
            params["contact"] = contact

            val response = repository.doFeedBack(params)
            response.onSuccess {
                success.invoke()
            }.onFailure()
            // Reached after the onSuccess and onFailure chain, not inside either branch.
            mutableSubmitResult.value = true
        }
    }
}
