package com.privovia.sweety.event

/**
 * A WeChat answer: [type] 1 is a login authorisation carrying its auth [code] (empty when refused),
 * [type] 3 a payment result carrying the WeChat [errCode] (0 is success).
 */
class WeChatAuthEvent(val type: Int, val code: String = "", val errCode: Int = 0)
