/*
 * Immutable record for one favorited ring item; every field is a nullable string except the
 * required id.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

@Keep
data class FavoriteRingBean(
    val audio_url: String?,
    val create_time: String?,
    val desc: String?,
    val duration: String?,
    val id: String,
    val img_url: String?,
    val listen_count: String?,
    val media_id: String?,
    val singer: String?,
    val title: String?,
    val type: String?,
    val update_time: String?,
    val user_id: String?
)
