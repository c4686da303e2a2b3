/*
 * Wraps a width, height and lazy placement producer into a SizedPlacement.
 */
package unnamed

class PlacementFactory {

    fun create(width: Int, height: Int, place: () -> AnimationValue): SizedPlacement {
        return SizedPlacement(width, height, place)
    }
}
