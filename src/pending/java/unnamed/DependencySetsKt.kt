/*
 * Merges the names of all scopes into one set, stopping and returning null once any scope yields
 * null; no scopes gives an empty set.
 */
package unnamed

import kotlin.collections.Iterable

fun Iterable<NameScope>.collectDependencies(): MutableSet<Name>? {
    val deps = HashSet<Name>()
    var hasError = false
    dependencies@ for (scope in this) {
        val otherDeps = scope.getNames()
        if (otherDeps == null) {
            hasError = true
            break@dependencies
        } else {
            deps.addAll(otherDeps)
        }
    }
    return if (!hasError) deps else null
}
