/*
 * Declares a functional interface that builds a SizedPlacement with a PlacementFactory as
 * receiver.
 */
package unnamed

public fun interface Mapper2 {
    public fun PlacementFactory.map(): SizedPlacement
}
