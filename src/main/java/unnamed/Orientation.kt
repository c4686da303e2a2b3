/*
 * Enum with exactly two values naming a layout direction: Vertical or Horizontal.
 */
package unnamed

enum class Orientation {
    Vertical,
    Horizontal
}
