package com.privovia.sweety.event

/** Posted when feed ads should be hidden (membership bought or temporary membership started). */
class RemoveAdStartFeed
