package unnamed

import android.content.Context
import com.permissionx.guolindev.PermissionX

object PermissionChecker {
    /** Whether [permission] is granted to the app. */
    fun hasPermission(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)
}
