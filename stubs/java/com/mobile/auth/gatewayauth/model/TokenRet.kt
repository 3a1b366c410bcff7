// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): the result the
// TokenResultListener receives as JSON.
package com.mobile.auth.gatewayauth.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class TokenRet(var code: String?, var msg: String?, var token: String?) {
    fun toJsonString(): String = Gson().toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String?): TokenRet? = try {
            Gson().fromJson(json, TokenRet::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
