/*
 * Compares two ConfigBuilder values with StrictTypeEquality under ClassicTypeSystem.
 */
package unnamed

object TypeEqualityChecker {

    fun areEquivalent(a: ConfigBuilder, b: ConfigBuilder): Boolean =
        StrictTypeEquality.areEqual(ClassicTypeSystem, a, b)
}
