package unnamed

/** PermissionX's request builder, which PermissionRequester fills. */
typealias PermissionBuilder = com.permissionx.guolindev.request.PermissionBuilder
