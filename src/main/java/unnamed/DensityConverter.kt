package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

/**
 * Converts values between Float and a packed Long text unit form, and exposes the font scale.
 */
@Immutable
internal interface DensityConverter {

    /**
     * Converts a Float into the packed Long text unit form; fromTextUnit reverses it.
     */
    @Stable
    fun Float.toTextUnit(): Long

    @Stable
    fun Long.fromTextUnit(): Float

    val fontScale: Float
}
