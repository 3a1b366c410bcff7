/*
 * Drives a VIP purchase screen: it loads plans into four combo LiveData slots, tracks the chosen
 * plan, and pays through either a WeChat order request or the Alipay SDK. Each network call is
 * launched in viewModelScope and reports back only through LiveData fields, plus EventBus posts on
 * the Alipay path, so the screen observes results instead of receiving return values.
 * loginAnyBuyVip registers with a WeChat code first, then hands off to one of the two purchase
 * methods.
 */
package com.privovia.sweety.ui.vip.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alipay.sdk.app.PayTask
import com.cssq.base.base.BaseViewModel
import com.cssq.base.util.LogUtil
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.event.RemoveAdStartFeed
import com.privovia.sweety.event.ZFBResultEvent
import com.privovia.sweety.repository.bean.VipComboModel
import com.privovia.sweety.repository.bean.VipPayWechatBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.AppRepository
import unnamed.UserInfoManager
import unnamed.handleError
import unnamed.onSuccess

class VipActivityViewModel : BaseViewModel<AppRepository>() {
    /**
     * Read once, when vipFlag below is constructed, so later changes to it never reach vipFlag.
     */
    var vipFlagDefault: Boolean = true
        private set

    /**
     * Set to "change" only after getVipInfo has saved fresh user info, as a refresh signal.
     */
    val refreshState = MutableLiveData<String>()
    val aliPayResult = MutableLiveData<Boolean>()
    val comboOne = MutableLiveData<VipComboModel>()
    val comboTwo = MutableLiveData<VipComboModel>()
    val comboThree = MutableLiveData<VipComboModel>()
    val comboFour = MutableLiveData<VipComboModel>()
    val vipFlag = MutableLiveData(vipFlagDefault)
    val selectedIndex = MutableLiveData(0)

    var selectedCombo: VipComboModel? = null
        private set

    /**
     * Only buyVipWechat writes this; observers get the read-only view below.
     */
    private val wechatPayData = MutableLiveData<VipPayWechatBean>()
    val wechatPayResult: LiveData<VipPayWechatBean> = wechatPayData
    val wechatBindResult = MutableLiveData<Boolean>()

    fun isVip(): Boolean {
        // vipFlag starts at true and setVipFlag takes a non-null Boolean, so the value is non-null
        // unless something writes null straight into the public MutableLiveData.
        return vipFlag.value!!
    }

    /**
     * Updates the plan and its slot index together so they stay matched; getVipList calls this for
     * its default selection.
     */
    fun setSelectedCombo(vipComboModel: VipComboModel, selectedIndex: Int) {
        selectedCombo = vipComboModel
        this.selectedIndex.value = selectedIndex
    }

    fun setVipFlag(flag: Boolean) {
        vipFlag.value = flag
    }

    fun getVipInfo() {
        viewModelScope.launch {
            val map = HashMap<String?, Any?>()
            // Failure shows no dialog and runs an empty handler, so a failed refresh leaves
            // refreshState untouched.
            repository.doCenterCenterInfo(map).onSuccess {
                UserInfoManager.saveUserInfo(it)
                refreshState.value = "change"
            }.handleError(isShowDialog = false) {
            }
        }
    }

    fun getVipList() {
        viewModelScope.launch {
            val map = HashMap<String?, Any?>()
            repository.vipList(map).onSuccess {
                val listData: List<VipComboModel>? = it.list
                // A null list returns without touching any slot; an empty list falls through the
                // check below and also changes nothing.
                listData ?: return@onSuccess
                var startIndex = 0
                if (listData.isNotEmpty()) {
                    // Example: with 4 plans, comboFour gets item 0 and slots one to three get
                    // items 1 to 3. With 5 plans, comboFour and comboOne both get item 0. With 3
                    // plans, comboFour is left unset.
                    if (listData.size > 3) {
                        comboFour.value = listData[startIndex]
                    }
                    // With exactly four plans the first one goes to the fourth slot
                    if (listData.size == 4) {
                        startIndex = 1
                    }
                    comboOne.value = listData[startIndex]
                    comboTwo.value = listData[startIndex + 1]
                    comboThree.value = listData[startIndex + 2]
                    // The default selection is the plan shown in slot one, at index 0.
                    setSelectedCombo(listData[startIndex], 0)
                }
            }.handleError()
        }
    }

    fun buyVipWechat(vipComboModel: VipComboModel?, isLimitTimePrice: Boolean) {
        vipComboModel?.also {
            viewModelScope.launch {
                val map = HashMap<String, Any>()
                "vipComboModel$vipComboModel"
                // A plan with no id is sent as 0.
                map["vipConfigId"] = it.id?.toInt() ?: 0
                map["isLimitTimePrice"] = 0
                map["isOriginPrice"] = 0
                // The stored "appOaid" value, or an empty string if none has been saved.
                map["oaid"] = MMKVUtil.get("appOaid", "") as String

                repository.buyVipWechat(
                    map
                ).onSuccess {
                    wechatPayData.value = it
                }.handleError()
            }
        }
    }

    fun buyVipAli(
        activity: FragmentActivity, vipComboModel: VipComboModel?, isLimitTimePrice: Boolean
    ) {
        // A null plan returns silently, with no request and no result posted.
        vipComboModel?.also {
            viewModelScope.launch {
                val map = HashMap<String, Any>()
                "vipComboModel$vipComboModel"
                map["vipConfigId"] = it.id?.toInt() ?: 0
                map["oaid"] = MMKVUtil.get("appOaid", "") as String
                map["isLimitTimePrice"] = 0
                map["isOriginPrice"] = 0

                repository.buyVipAli(map).onSuccess {
                    // payV2 runs on the IO dispatcher, and await suspends until it returns. The
                    // LiveData writes below then happen back in viewModelScope's main context. A
                    // null orderString yields a null map.
                    val payDeferred: Map<String, String>? = async(Dispatchers.IO) {
                        val alipay = PayTask(activity)
                        val orderInfo = it.orderString
                        orderInfo?.let { orderInfo -> alipay.payV2(orderInfo, true) }
                    }.await()

                    LogUtil.d("支付宝支付结果", payDeferred.toString())
                    val status = payDeferred?.get("resultStatus") ?: ""
                    // Only status "9000" posts the two events and reports true. A null map gives
                    // an empty status, so it takes the else branch with an empty toast.
                    when (status) {
                        "9000" -> {
                            EventBus.getDefault().post(ZFBResultEvent(1))
                            EventBus.getDefault().post(RemoveAdStartFeed())
                            aliPayResult.value = true
                        }
                        else -> {
                            ToastUtil.showShort(payDeferred?.get("memo") ?: "")
                            aliPayResult.value = false
                        }
                    }
                }.handleError()
            }
        }
    }

    fun loginAnyBuyVip(
        code: String,
        activity: FragmentActivity,
        vipComboModel: VipComboModel?,
        isWechat: Boolean,
        isLimitTimePrice: Boolean
    ) {
        viewModelScope.launch {
            val map = HashMap<String?, Any?>()
            map["code"] = code
            // The flag is sent only when true; otherwise the key is left out of the request.
            if (isLimitTimePrice) {
                map["isLimitTimePrice"] = 1
            }
            repository.doRegisterByWechat(map).onSuccess {
                UserInfoManager.saveLoginSuccess(it, 0)
                wechatBindResult.value = true
                LogUtil.d("dev", "注册绑定微信成功")
                // The purchase runs only after the login is saved, and each buy method launches
                // its own coroutine.
                if (isWechat) {
                    buyVipWechat(vipComboModel, isLimitTimePrice)
                } else {
                    buyVipAli(activity, vipComboModel, isLimitTimePrice)
                }
            }.handleError {
                LogUtil.d("dev", "注册绑定微信失败")
                wechatBindResult.value = false
            }
        }
    }
}
