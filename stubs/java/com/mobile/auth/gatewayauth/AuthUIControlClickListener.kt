// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): clicks on the
// authorisation page (code ResultCode.CODE_ERROR_USER_SWITCH: "switch account").
package com.mobile.auth.gatewayauth

import android.content.Context

fun interface AuthUIControlClickListener {
    fun onClick(code: String?, context: Context?, jsonString: String?)
}
