/*
 * Reports whether the device has a connected active network by reading ConnectivityManager's
 * active NetworkInfo.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.annotation.RequiresPermission

object NetworkUtils {
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }


    /**
     * 判断网络是否连接
     *
     * @return `true`: 是<br></br>`false`: 否
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkConnected(context: Context): Boolean {
        val networkInfo = getActiveNetworkInfo(context)
        // With no active network the info is null, so this returns false; a network that exists
        // but is not yet connected also returns false.
        return networkInfo != null && networkInfo.isConnected
    }
}
