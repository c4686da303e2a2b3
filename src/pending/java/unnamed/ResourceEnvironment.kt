package unnamed

import org.jetbrains.compose.resources.ExperimentalResourceApi

/**
 * The current environment of the resources: language, region, theme and density.
 */
@ExperimentalResourceApi
class ResourceEnvironment(
    /** The language identifier for the current resource environment.  */
    val language: ResourceLanguage,

    /** The region identifier for the current resource environment.  */
    val region: ResourceRegion,

    /** The theme identifier for the current resource environment.  */
    val theme: Theme,

    /** The density identifier for the current resource environment.  */
    val density: ResourceDensity
) {
    /**
     * All four fields must match. A subclass instance never equals a base instance because the
     * classes must be identical.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as ResourceEnvironment

        return when {
            language != other.language -> false
            region != other.region -> false
            theme != other.theme -> false
            else -> density == other.density
        }
    }

    /**
     * Uses the same four fields as equals, so equal environments always hash equally.
     */
    override fun hashCode(): Int {
        var result: Int = language.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }
}
