/*
 * Handles permission requests for two request codes. It splits a call's arguments into one
 * parameter map per permission name, and it blanks denied names in place; argument 0 holds the
 * permission array and argument 1 the request code.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

object PermissionRequestInterceptor : RequestInterceptor {
    private val requestCodeList: List<Int> = listOf(102600, 102601)

    override fun tag(): String = "permission_request"

    override fun getRequestCodes(): List<Int> = requestCodeList

    override fun removeDeniedPermissions(context: Context, originParameters: Array<Any?>?, denyParams: Map<String, Any?>): Boolean {
        var hasRemoved = false
        // Reads the same key that buildRequestParams writes; a missing or non-String value means
        // nothing is removed.
        val deniedPermissionName = denyParams["extra_parameter_permissions"] as? String
        if (originParameters != null && originParameters.isNotEmpty() && originParameters[0] != null && originParameters[0] is Array<*>) {
            val permissionList = originParameters[0] as? Array<Any?>
            permissionList?.forEachIndexed { index, any ->
                val permissionName = any as? String
                if (!TextUtils.isEmpty(deniedPermissionName) && permissionName != null && permissionName == deniedPermissionName) {
                    // Each matching slot is overwritten with an empty string, so the caller's
                    // array keeps its length; two equal entries are both blanked.
                    hasRemoved = true
                    (permissionList as Array<String>)[index] = ""
                }
            }
        }
        return hasRemoved
    }

    override fun buildRequestParams(originParameters: Array<Any?>?): Set<Map<String, Any?>> {
        val permissionNameEntries: MutableSet<Map<String, Any?>> = mutableSetOf()
        // At least two arguments are needed, otherwise the result stays empty.
        if (originParameters != null && originParameters.isNotEmpty() && originParameters.size > 1) {
            val permissions = originParameters[0]
            val requestCode = originParameters[1]
            if (permissions != null && permissions is Array<*>) {
                if (permissions.isNotEmpty()) {
                    // Non-String entries are skipped, and because the result is a set, duplicate
                    // names with the same request code collapse into one map.
                    for (any in permissions) {
                        (any as? String)?.let { permissionName ->
                            val permissionEntries = mapOf(
                                "extra_parameter_permissions" to permissionName,
                                "request_code" to requestCode
                            )
                            permissionNameEntries.add(permissionEntries)
                        }
                    }
                }
            }
        }
        return permissionNameEntries
    }
}
