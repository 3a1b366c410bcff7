package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

/**
 * The pay parameters of a WeChat order, copied one to one into the OpenSDK's PayReq.
 */
@Keep
data class VipPayWechatBean(
    val appid: String?,
    val noncestr: String?,
    val `package`: String?,
    val partnerid: String?,
    val prepayid: String?,
    val sign: String?,
    val timestamp: String?
)
