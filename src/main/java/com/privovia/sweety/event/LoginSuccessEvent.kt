package com.privovia.sweety.event

/** Posted by UserInfoManager.saveLoginSuccess once a login is stored; [loginType] tells which login. */
class LoginSuccessEvent(val loginType: Int)
