/*
 * An ApiRule tagged package_info for error codes 101312 and 101313. It matches when a call's
 * package name is absent, empty or the app's own, and builds its parameter set from the first
 * original argument.
 */
package unnamed

import android.content.Context

object PackageNameChecker : ApiRule {
    private val ERROR_CODES = listOf(101312, 101313)

    override val errorCodes: List<Int>
        get() = ERROR_CODES

    override fun tag(): String = "package_info"

    override fun matchesPackage(context: Context, params: Map<String, Any>?): Boolean {
        val packageName = params?.get("extra_parameter_package_name") as? String
        if (packageName.isNullOrEmpty() || packageName == context.packageName) {
            return true
        }
        return false
    }

    /**
     * An empty array, or a first argument that is not a String, yields an empty set.
     */
    override fun getParamSets(originParameters: Array<out Any>?): Set<Map<String, Any>> {
        val result = mutableSetOf<Map<String, Any>>()

        if (originParameters != null && originParameters.isNotEmpty()) {
            (originParameters[0] as? String)?.let { packageName ->
                result.add(mapOf("extra_parameter_package_name" to packageName))
            }
        }

        return result
    }
}
