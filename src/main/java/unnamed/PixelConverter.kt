/*
 * Converts a pixel measure to dp; the scale is left to implementations.
 */
package unnamed

interface PixelConverter {
    fun toDp(pixels: Float): Float
}
