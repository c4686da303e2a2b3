/*
 * Bundles a width and height with a deferred producer of an AnimationValue.
 */
package unnamed

class SizedPlacement(
    val width: Int,
    val height: Int,
    val place: () -> AnimationValue
)
