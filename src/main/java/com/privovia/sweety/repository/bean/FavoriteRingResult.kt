/*
 * Holds favorited rings together with a total kept as a string.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

@Keep
data class FavoriteRingResult(
    val list: List<FavoriteRingBean>,
    val total: String,

    )
