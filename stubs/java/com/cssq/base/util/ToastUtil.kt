// Stand-in for the maker's SDK (com.cssq.base): toasts on the application context.
package com.cssq.base.util

import android.widget.Toast

object ToastUtil {
    fun showShort(text: CharSequence?) = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
    fun showLong(text: CharSequence?) = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show()
}
