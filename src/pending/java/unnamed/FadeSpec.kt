/*
 * Holds a target alpha and an animation spec as an immutable value with field-wise equality.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class FadeSpec(
    val alpha: Float,
    val animationSpec: Convertible<Float>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeSpec) return false

        // compareTo makes NaN equal to NaN and 0.0f differ from -0.0f, which matches
        // Float.hashCode below.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (animationSpec != other.animationSpec) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alpha.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return "Fade(alpha=$alpha, animationSpec=$animationSpec)"
    }
}
