package unnamed

import androidx.compose.runtime.Immutable

/**
 * The font family used for representing the concrete instance of [FontFamily.Default].
 */
@Immutable
class DefaultFontFamily : StabilityBase() {
    /**
     * Returns the text FontFamily.Default, the same name the class doc uses.
     */
    override fun toString(): String {
        return "FontFamily" + ".Default"
    }
}
