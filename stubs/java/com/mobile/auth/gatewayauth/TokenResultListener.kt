// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): receives the
// TokenRet JSON of getLoginToken.
package com.mobile.auth.gatewayauth

interface TokenResultListener {
    fun onTokenSuccess(ret: String?)
    fun onTokenFailed(ret: String?)
}
