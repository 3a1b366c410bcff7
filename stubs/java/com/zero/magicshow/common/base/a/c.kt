// Stand-in for com.zero.magicshow's filter callback: told the filter that the engine set up.
package com.zero.magicshow.common.base.a

import unnamed.Filter

fun interface c {
    fun a(filter: Filter)
}
