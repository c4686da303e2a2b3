/*
 * Function wrapper that returns the stored Brush, possibly null, on every call.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

class BrushProvider(private val brush: Brush?) : () -> Brush? {
    override fun invoke(): Brush? {
        return brush
    }
}
