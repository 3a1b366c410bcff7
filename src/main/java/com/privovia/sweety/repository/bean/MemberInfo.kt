/*
 * Membership status record; every field is nullable, so flags need explicit true checks and times
 * stay strings.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

@Keep
data class MemberInfo(
    /**
     *     是否是会员
     */
    val isVip: Boolean?,
    /**
     * 是否是永久会员
     */
    val isForeverVip: Boolean?,
    val vipStartTime: String?,
    val vipExpireTime: String?,
    /**
     *     会员类型
     */
    val vipType: String?
)
