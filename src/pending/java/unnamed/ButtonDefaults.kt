/*
 * Shared sizing and text constants for a card-shaped button, in dp and sp units. createTextStyle
 * merges a caller's color with the fixed, private font size, weight, line height, letter spacing
 * and centered alignment, so every caller gets the same typography and only the color changes.
 */
package unnamed

import androidx.annotation.VisibleForTesting

@VisibleForTesting
object ButtonDefaults {
    val cardWidth = 112.dp
    val cardHeight = 280.dp
    val iconSize = 48.dp
    val borderWidth = 3.dp
    val strokeWidth = 4.dp
    val textStyle = Alignment.CenterVertically
    private val textAlign = TextAlign.Center
    val paddingSmall = 12.dp
    val paddingTiny = 8.dp
    val paddingLarge = 24.dp

    /**
     * Reads the private font values declared below; they are object properties, so they are
     * initialized before any call can run.
     */
    fun createTextStyle(color: Long): TextStyle {
        return TextStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            textAlign = textAlign,
            lineHeight = lineHeight
        )
    }
    private val fontSize = 14.sp
    private val fontWeight = FontWeight.Medium
    private val lineHeight = 20.sp
    private val letterSpacing = 0.1f.sp
}
