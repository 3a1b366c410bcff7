// Stand-in for the maker's SDK (com.cssq.base): tells the phone maker's ROM from the system
// properties each ROM sets, or else from Build.MANUFACTURER.
package com.cssq.base.util

import android.os.Build

object RomUtil {
    private fun prop(name: String): String =
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String

    private fun maker(vararg names: String) = names.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }

    fun isEmui() = prop("ro.build.version.emui").isNotEmpty() || maker("huawei", "honor")
    fun isMiui() = prop("ro.miui.ui.version.name").isNotEmpty() || maker("xiaomi")
    fun isOppo() = prop("ro.build.version.opporom").isNotEmpty() || maker("oppo", "oneplus", "realme")
    fun isVivo() = prop("ro.vivo.os.version").isNotEmpty() || maker("vivo")
}
