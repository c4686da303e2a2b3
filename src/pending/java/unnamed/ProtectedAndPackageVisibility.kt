/*
 * Singleton visibility that normalizes to Protected and ranks above only private visibilities.
 */
package unnamed

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override fun compareTo(visibility: Visibility): Int? {
        return when {
            this == visibility -> 0
            // Unknown yields null, meaning incomparable; other non-private visibilities rank
            // higher, giving -1.
            visibility === Visibilities.Unknown -> null
            else -> if (Visibilities.isPrivate(visibility)) 1 else -1
        }
    }

    override val displayName: String
        get() = "protected/*protected and package*/"

    override fun normalize(): Visibility {
        return Visibilities.Protected
    }
}
