/*
 * A shape factory whose outline is always a rectangle covering the full size it is given.
 */
package unnamed

val rectangleShape: ShapeFactory = object : ShapeFactory {
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: DensityScope): Outline.Rectangle {
        return Outline.Rectangle(size.toSize())
    }

    override fun toString(): String {
        return "RectangleShape"
    }
}
