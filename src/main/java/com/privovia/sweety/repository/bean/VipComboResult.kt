/*
 * The backend's vipList answer wraps the plans here; the list may be null.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

@Keep
data class VipComboResult(val list: List<VipComboModel>?)
