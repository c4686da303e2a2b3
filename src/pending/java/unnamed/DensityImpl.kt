/*
 * Private value holder implementing DensityScope2 from density and font scale.
 */
package unnamed

private data class DensityImpl(override val density: Float, override val fontScale: Float) :
    DensityScope2
