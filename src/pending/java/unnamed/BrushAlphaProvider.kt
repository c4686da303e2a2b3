/*
 * Reads the wrapped brush's alpha on each call; a null brush throws.
 */
package unnamed

class BrushAlphaProvider(private val brush: Brush?) : () -> Float {
    override fun invoke(): Float {
        return brush!!.alpha
    }
}
