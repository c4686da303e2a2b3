/*
 * Result handler for request codes 102611 and 102612 that turns a raw argument array into one map
 * per permission and result code; permission checks and result handling go to
 * ResultHandlerDefaults with this object passed in.
 */
package unnamed

import android.content.Context

object PermissionResultHandler : ResultHandler {
    override val requestCodes: List<Int> = listOf(102611, 102612)

    override fun tag(): String {
        return "permission_result"
    }

    override fun isAllowed(
        context: Context,
        params: Array<Any>?,
        denyParams: Map<String, Any>
    ) = ResultHandlerDefaults.isAllowed(this, context, params, denyParams)

    override fun buildResultParams(originParameters: Array<Any>?): Set<Map<String, Any>> {
        val resultSet = mutableSetOf<Map<String, Any>>()
        // Needs index 1 as a non-empty array and index 2 as an IntArray; otherwise the result is
        // empty.
        if (originParameters != null && originParameters.isNotEmpty() && originParameters.size > 2) {
            val items = originParameters[1]
            val results = originParameters[2]
            if (items != null && items is Array<*> && items.isNotEmpty() && results is IntArray) {
                // Pairs entries by position and skips non-String items: ["a", "b"] with [0, -1]
                // gives two maps, and equal maps merge in the set.
                items.forEachIndexed { index, permission ->
                    if (permission is String) {
                        resultSet.add(
                            mapOf(
                                "extra_parameter_permissions" to permission,
                                "extra_parameter_result" to results[index]
                            )
                        )
                    }
                }
            }
        }
        return resultSet
    }

    override fun handleResult(context: Context, map: Map<String, Any>?): Boolean {
        return ResultHandlerDefaults.handleResult(this, context, map)
    }
}
