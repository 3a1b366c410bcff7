// Stand-in for Alipay's SDK (com.alipay.sdk): billing. The Alipay app is not here, so payV2
// answers unpaid ("6001", the user left the payment) unless a test has called
// PayTask.nextPaymentPaid = true for the next payment.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        val paid = nextPaymentPaid
        nextPaymentPaid = false
        return if (paid) {
            mapOf("resultStatus" to "9000", "memo" to "", "result" to orderInfo)
        } else {
            mapOf("resultStatus" to "6001", "memo" to "用户中途取消", "result" to "")
        }
    }

    companion object {
        /** Set only by a test: the next payV2 answers paid ("9000"). */
        @JvmStatic
        var nextPaymentPaid = false
    }
}
