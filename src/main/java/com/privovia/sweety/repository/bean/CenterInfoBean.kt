package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

/**
 * The signed-in user with its membership, as the backend's center info returns it.
 */
@Keep
data class CenterInfoBean(
    val userId: String?,
    val nickname: String?,
    val headImgUrl: String?,
    val isVip: Boolean?,
    val isForeverVip: Boolean?,
    val vipStartTime: String?,
    /**
     * Null for a permanent member.
     */
    val vipExpireTime: String?,
    val vipType: String?
)
