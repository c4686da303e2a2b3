package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

// Baseline shift is a fraction of the text size that the baseline will be shifted up or down.
@JvmInline
@Immutable
value class BaselineShift(val multiplier: Float) {
    companion object {
        val None = BaselineShift(0f)
        /**
         * Positive values shift the baseline up. This shifts it down by half the text size.
         */
        val Subscript = BaselineShift(-0.5f)
        val Superscript = BaselineShift(0.5f)
    }
}
