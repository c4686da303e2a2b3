/*
 * Groups a Long size, a DensityScope and a LayoutDirection behind a single interface.
 */
package unnamed

interface DensityContext {
    val size: Long

    val density: DensityScope

    val layoutDirection: LayoutDirection
}
