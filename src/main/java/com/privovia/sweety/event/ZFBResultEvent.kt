package com.privovia.sweety.event

/** Posted when an Alipay payment finished; [status] is the result the poster passes (1: paid). */
class ZFBResultEvent(val status: Int)
