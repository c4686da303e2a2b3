/*
 * Supplies a constant cache draw scope with zero size, left-to-right direction and fixed density.
 */
package unnamed

private object DefaultDrawScope : CacheDrawScope {
    override val size: Size = Size.zeroSize()

    override val layoutDirection: LayoutDirection
        get() = LayoutDirection.Ltr

    override val density: Density = create(
        1.0f,
        1.0f
    )
}
