/*
 * Mutable login record; every field, including the token, can be null.
 */
package com.privovia.sweety.repository.bean

import androidx.annotation.Keep

@Keep
data class LoginInfoModel(
    var mobile: String?,

    var nickname: String?,

    var token: String?,

    var userId: String?)
