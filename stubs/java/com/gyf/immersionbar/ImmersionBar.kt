// Stand-in for ImmersionBar (com.gyf.immersionbar), under the shortened names the app calls:
// e0(dark) asks for dark status bar icons, C() applies it to the activity's window.
package com.gyf.immersionbar

import android.app.Activity
import androidx.core.view.WindowCompat

class ImmersionBar private constructor(private val activity: Activity) {
    private var darkFont = false

    fun e0(darkFont: Boolean): ImmersionBar {
        this.darkFont = darkFont
        return this
    }

    fun C() {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = darkFont
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBar(activity)
    }
}
