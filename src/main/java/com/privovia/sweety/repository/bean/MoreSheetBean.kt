/*
 * Describes one sheet option: icon id, name and its MoreSheetType.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep
import unnamed.MoreSheetType

@Keep
data class MoreSheetBean(

    val icon: Int,

    val name: String,

    val type: MoreSheetType
)
