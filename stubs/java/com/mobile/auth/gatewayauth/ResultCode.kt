// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): result codes.
package com.mobile.auth.gatewayauth

object ResultCode {
    const val CODE_SUCCESS = "600000"
    const val CODE_ERROR_NO_SIM_FAIL = "600007"
    const val CODE_GET_TOKEN_FAIL = "600011"
    const val CODE_ERROR_USER_SWITCH = "700001"
}
