// Stand-in for the carrier one-click sign-in SDK (com.mobile.auth.gatewayauth): no carrier here.
// The SIM's own line number is the identity: with a ready SIM that has a line number,
// getLoginToken issues the token "oneclick:<11-digit number>" (which the backend replacement
// accepts in doMobileCodeLogin); otherwise it fails. The authorisation page is not drawn.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import com.mobile.auth.gatewayauth.model.TokenRet

class PhoneNumberAuthHelper private constructor(
    private val context: Context,
    private val listener: TokenResultListener?
) {
    private var sdkInfo: String? = null
    private var uiConfig: AuthUIConfig? = null
    private var uiClickListener: AuthUIControlClickListener? = null

    fun setAuthSDKInfo(info: String?) {
        sdkInfo = info
    }

    fun setAuthUIConfig(config: AuthUIConfig) {
        uiConfig = config
    }

    fun setUIClickListener(listener: AuthUIControlClickListener) {
        uiClickListener = listener
    }

    /** The result of the check is not reported; getLoginToken makes the same check. */
    fun checkEnvAvailable(type: Int) {
    }

    /** Answers on the main thread through the TokenResultListener, as the SDK does. */
    fun getLoginToken(context: Context, timeout: Int) {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val ret = if (telephony.simState != TelephonyManager.SIM_STATE_READY) {
            TokenRet(ResultCode.CODE_ERROR_NO_SIM_FAIL, "无SIM卡", null)
        } else {
            val number = lineNumber(telephony)
            if (number == null) {
                TokenRet(ResultCode.CODE_GET_TOKEN_FAIL, "获取token失败", null)
            } else {
                TokenRet(ResultCode.CODE_SUCCESS, "获取token成功", "oneclick:$number")
            }
        }
        Handler(Looper.getMainLooper()).post {
            if (ret.code == ResultCode.CODE_SUCCESS) {
                listener?.onTokenSuccess(ret.toJsonString())
            } else {
                listener?.onTokenFailed(ret.toJsonString())
            }
        }
    }

    /** The last 11 digits of the SIM's line number ("+8613800138000" -> "13800138000"). */
    private fun lineNumber(telephony: TelephonyManager): String? {
        val line = try {
            telephony.line1Number
        } catch (e: SecurityException) {
            null
        } ?: return null
        return line.filter { it.isDigit() }.takeLast(11).takeIf { it.length == 11 }
    }

    fun quitLoginPage() {
    }

    companion object {
        const val SERVICE_TYPE_LOGIN = 2

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper =
            PhoneNumberAuthHelper(context.applicationContext, listener)
    }
}
