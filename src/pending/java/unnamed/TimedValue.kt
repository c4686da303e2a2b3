/*
 * Immutable pair of a value and the Duration it took, compared and hashed by both fields; the
 * internal constructor keeps creation inside its module.
 */
package unnamed

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@SinceKotlin("1.9")
@WasExperimental(ExperimentalTime::class)
public class TimedValue<out T> internal constructor(
    public val value: T,
    public val duration: Duration
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedValue<*>) return false
        if (value != other.value) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 through Kotlin's nullable hashCode extension, so T may be a
        // nullable type.
        var result = value.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimedValue(value=$value, duration=$duration)"
    }
}
