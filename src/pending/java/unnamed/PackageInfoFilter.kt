/*
 * Decides whether a call under codes 101312 or 101313 is accepted, based on its package name.
 * buildParams stores a String first argument under extra_parameter_package_name, and accept reads
 * that key back.
 */
package unnamed

import android.content.Context

internal object PackageInfoFilter : ParamCheck {
    private val ALLOWED_CODES = listOf(101312, 101313)
    override fun getCodes(): List<Int> = ALLOWED_CODES

    override fun tag(): String {
        return "package_info"
    }

    override fun buildParams(originParameters: Array<Any?>?): Set<Map<String, *>> {
        if (originParameters == null || originParameters.size == 0) {
            return LinkedHashSet()
        }
        val rawPkg = originParameters[0]
        val params = LinkedHashSet<Map<String, *>>()
        // A non-String first argument produces an empty set.
        if (rawPkg is String) {
            params.add(
                mapOf(
                    "extra_parameter_package_name" to rawPkg
                )
            )
        }
        return params
    }

    override fun accept(context: Context, params: Map<String, *>?): Boolean {
        val pkgName = params?.get("extra_parameter_package_name") as? String
        // A null, missing or empty name is accepted; otherwise only this app's own package is.
        return pkgName.isNullOrEmpty() || pkgName == context.packageName
    }
}
