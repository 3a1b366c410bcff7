package com.privovia.sweety.event

/** Posted when feed ads should show again (the temporary membership ended). */
class AddAdStartFeed
