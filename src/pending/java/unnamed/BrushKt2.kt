/*
 * Brush helpers: orElse replaces Brush.Unspecified with the fallback's result, and combine merges
 * two brushes, preferring other.
 */
package unnamed

fun Brush?.orElse(fallback: () -> Brush?): Brush? {
    return if (this == Brush.Unspecified) {
        fallback()
    } else {
        this
    }
}

fun Brush?.combine(other: Brush): Brush {
    return if (other is BrushStyle && this is BrushStyle) {
        BrushStyle(other.brush, combineAlpha(other.alpha, this.let(::BrushAlphaProvider)))
    } else if (other is BrushStyle && this !is BrushStyle) {
        other
    } else if (other is BrushStyle || this !is BrushStyle) {
        other.takeOrElse(this.let(::BrushProvider))
    } else {
        this
    }!!
}
