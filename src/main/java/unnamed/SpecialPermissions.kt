package unnamed

import com.permissionx.guolindev.dialog.allSpecialPermissions

/**
 * The permissions PermissionX asks for apart from the runtime dialog (background location, overlay,
 * write settings, all-files access, install packages, notifications, background body sensors).
 */
object SpecialPermissions {
    fun getPermissions(): Set<String> = allSpecialPermissions
}
