/*
 * Shifts a font weight by a fixed adjustment, clamped to 1..1000, so 400 with 300 becomes 700; 0
 * or Int.MAX_VALUE changes nothing.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

data class AndroidFontResolveInterceptor(private val fontWeightAdjustment: Int) : FontResolver {
    override fun resolveFontWeight(fontWeight: FontWeight): FontWeight {
        if (fontWeightAdjustment == 0 || fontWeightAdjustment == Int.MAX_VALUE) {
            return fontWeight
        }
        return FontWeight((fontWeight.weight + fontWeightAdjustment).coerceIn(1, 1000))
    }
}
