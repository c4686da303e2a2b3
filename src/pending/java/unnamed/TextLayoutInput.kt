package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Input parameters of a text layout: the text, its style and the settings it is laid out with.
 */
@StabilityInferred(parameters = 0)
class TextLayoutInput private constructor(
    /**
     * The text to be laid out
     */
    val text: de,
    /**
     * Style applied to the whole text.
     */
    val style: ec9,
    /**
     * Placeholders in the text.
     */
    val placeholders: List<de.OooO0OO<cq6>>,
    /**
     * The maximum number of lines.
     */
    val maxLines: Int,
    /**
     * Whether the text should break at soft line breaks.
     */
    val softWrap: Boolean,
    /**
     * The overflow method for how to deal with the overflow text.
     */
    val overflow: nb9,
    /**
     * Density used for the layout.
     */
    val density: rn1,
    /**
     * Direction of the text layout.
     */
    val layoutDirection: zq4,
    resourceLoader: cp2.OooO00o?,
    /**
     * Resolves the font families used by the text.
     */
    val fontFamilyResolver: dp2.OooO0O0,
    /**
     * The constraints for the layout.
     */
    val constraints: j51
) {
    /**
     * resourceLoader is left out of equals, hashCode and toString. Inputs that differ only here
     * compare equal and hash the same.
     */
    private var resourceLoader: cp2.OooO00o? = resourceLoader

    /**
     * Builds an input with no resourceLoader; fonts are resolved only through fontFamilyResolver.
     */
    internal constructor(
        text: de,
        style: ec9,
        placeholders: List<de.OooO0OO<cq6>>,
        maxLines: Int,
        softWrap: Boolean,
        overflow: nb9,
        density: rn1,
        layoutDirection: zq4,
        fontFamilyResolver: dp2.OooO0O0,
        constraints: j51
    ) : this(
        text,
        style,
        placeholders,
        maxLines,
        softWrap,
        overflow,
        density,
        layoutDirection,
        null,
        fontFamilyResolver,
        constraints
    )

    /**
     * Every public property must match. Adding a property means updating equals, hashCode and
     * toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutInput) return false

        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (maxLines != other.maxLines) return false
        if (softWrap != other.softWrap) return false
        if (overflow != other.overflow) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (constraints != other.constraints) return false

        return true
    }

    /**
     * Uses the same fields as equals, in the same order, multiplied by 31 at each step, so equal
     * inputs always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + placeholders.hashCode()
        result = 31 * result + maxLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + constraints.hashCode()
        return result
    }

    /**
     * resourceLoader is omitted here, in line with equals.
     */
    override fun toString(): String {
        return "TextLayoutInput(" +
            "text=$text, " +
            "style=$style, " +
            "placeholders=$placeholders, " +
            "maxLines=$maxLines, " +
            "softWrap=$softWrap, " +
            "overflow=$overflow, " +
            "density=$density, " +
            "layoutDirection=$layoutDirection, " +
            "fontFamilyResolver=$fontFamilyResolver, " +
            "constraints=$constraints" +
            ")"
    }
}
