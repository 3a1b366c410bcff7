// Stand-in for the maker's SDK (com.cssq.base): access to the running Application.
package com.cssq.base.util

import android.app.Application

object Utils {
    fun getApp(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
