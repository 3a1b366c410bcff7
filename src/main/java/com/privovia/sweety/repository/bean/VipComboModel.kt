package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

/**
 * One membership plan. Prices are text such as "18".
 */
@Keep
data class VipComboModel(
    val id: String?,
    val title: String?,
    val price: String?,
    val fake_price: String?
)
