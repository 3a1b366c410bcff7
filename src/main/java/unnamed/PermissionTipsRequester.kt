package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity

object PermissionTipsRequester {
    /**
     * Asks for [permissions] through PermissionX. While the system asks, a dialog explains each one
     * ([names], [descriptions], same order). When one is denied for good, a second dialog offers the
     * app's settings page, opened for request code 10001. [callback] gets whether all were granted,
     * the granted and the denied ones.
     */
    fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        names: List<String>,
        descriptions: List<String>,
        callback: (allGranted: Boolean, granted: List<String>, denied: List<String>) -> Unit
    ) {
        val tips = if (permissions.all { PermissionChecker.hasPermission(activity, it) }) null
        else DialogHelper.showPermissionDialog(activity, permissions, names, descriptions)
        PermissionRequester(activity).buildRequest(permissions)
            .onForwardToSettings { _, deniedList ->
                DialogHelper.showOpenSettingsDialog(activity, deniedList.map { names[permissions.indexOf(it)] }) {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    activity.startActivityForResult(intent, 10001)
                }
            }
            .request { allGranted, grantedList, deniedList ->
                tips?.dismiss()
                callback(allGranted, grantedList, deniedList)
            }
    }
}
