/*
 * Immutable record for one device entry, combining a video flag, a membership requirement, a name,
 * an icon id and integers.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

/**
 * Color and its offset may be null.
 */
@Keep
data class DeviceBean(
    /**
     * 是否是视频
     */
    val isVideo: Boolean,

    /**
     * 是否需要会员
     */
    val needVip: Boolean,

    /**
     * 名称
     */
    val name: String,

    /**
     * 图标
     */
    val icon: Int,

    val kld: Int,

    val dbd: Int,

    val bhd: Int,

    val rd: Int,

    val aj: Int,

    /**
     * 颜色
     */
    val color: Int?,

    /**
     * 颜色偏移
     */
    val colorOffset: Int?
)
