package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

/**
 * The signed order string handed to Alipay's PayTask.payV2.
 */
@Keep
data class VipPayZfbBean(val orderString: String?)
