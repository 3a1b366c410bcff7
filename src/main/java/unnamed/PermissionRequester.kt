/*
 * Sorts requested permissions into a normal set and a special set, then passes both to a
 * PermissionBuilder together with the activity or fragment. A permission counts as special when
 * SpecialPermissions lists it. Background location is then moved to the normal set on Android 10,
 * and on Android 11 only when the app targets an SDK below 11.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class PermissionRequester {
    private var activity: FragmentActivity?
    private var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    fun buildRequest(permissions: List<String>): PermissionBuilder {
        // LinkedHashSet keeps the request order and drops duplicates, so a permission listed twice
        // is requested once.
        val normalPermissions: MutableSet<String> = LinkedHashSet()
        val specialPermissions: MutableSet<String> = LinkedHashSet()
        val sdkInt = Build.VERSION.SDK_INT
        // Reads the activity's target SDK and falls back to the fragment's context only when
        // activity is null.
        var targetSdkVersion = activity?.applicationInfo?.targetSdkVersion ?: fragment!!.requireContext().applicationInfo.targetSdkVersion
        for (permission in permissions) {
            if (SpecialPermissions.getPermissions().contains(permission)) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // For example, on SDK 30 with targetSdkVersion 29, background location goes to the
            // normal set; with target 30 it stays special, and on SDK 31 it always stays special.
            if (sdkInt == Build.VERSION_CODES.Q) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else if (sdkInt == Build.VERSION_CODES.R) {
                if (targetSdkVersion < Build.VERSION_CODES.R) {
                    specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
            }
        }
        return PermissionBuilder(
            activity,
            fragment,
            normalPermissions,
            specialPermissions
        )
    }
}
