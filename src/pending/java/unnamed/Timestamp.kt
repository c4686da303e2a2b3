package unnamed

import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import kotlin.ReplaceWith
import kotlinx.serialization.Serializable

/**
 * A [Comparable] value that represents a moment on the timeline.
 * */
@Serializable(with = InstantSerializer::class)
class Timestamp(val value: Instant) : Comparable<Timestamp> {

    /**
     * Compares this value with the specified value for order. Returns zero if this value is equal to
     * the specified other value, a negative number if this value is less than the specified other
     * value, or a positive number if this value is greater than the specified other value.
     */
    override operator fun compareTo(other: Timestamp): Int = value.compareTo(other.value)

    /** A second-precision timestamp as a Unix time, that is, seconds from the Unix epoch moment (1970-01-01 00:00:00 UTC). */
    val epochSecond: Long get() = value.epochSecond

    /**
     * Returns the number of milliseconds from the epoch of 1970-01-01T00:00:00Z.
     *
     * The method is safe, meaning that values from the full [Long] range are allowed.
     * If the value is less than the minimum supported one, the [Long.MIN_VALUE] value is returned;
     * if it's greater than the maximal supported one, the [Long.MAX_VALUE] value is returned.
     */
    fun toEpochMillisSafe(): Long = try {
        // Throws ArithmeticException when the milliseconds do not fit in a Long, for example for
        // maxValue.
        this.value.toEpochMilli()
    } catch (e: ArithmeticException) {
        // overflow
        if (this.value.isAfter(Instant.EPOCH)) {
            Long.MAX_VALUE
        } else {
            Long.MIN_VALUE
        }
    }

    /**
     * Returns `true` if this instant is equal to the [other] instant up to nanosecond precision.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is Timestamp && value == other.value

    /**
     * Returns a hash code value for this instant.
     */
    override fun hashCode(): Int = value.hashCode()

    /**
     * Converts this instant to its ISO 8601 string representation.
     */
    override fun toString(): String = value.toString()

    companion object {
        /** Sentinel instant far in the past. */
        private val PAST_SENTINEL = Timestamp(Instant.ofEpochSecond(-3217862419201, 999999999))

        /** Sentinel instant far in the future. */
        private val FUTURE_SENTINEL = Timestamp(Instant.ofEpochSecond(3093527980800, 0))

        /**
         * Returns an instant corresponding to the specified number of [epochSeconds]
         * from the epoch of 1970-01-01T00:00:00Z and the specified [nanosecondAdjustment]
         * to the second.
         *
         * Invalid combinations of [epochSeconds] and [nanosecondAdjustment]
         * are clamped to the maximum and minimum values supported by this operation.
         *
         * @see ofEpochSeconds
         */
        fun fromEpochSeconds(epochSeconds: Long, nanosecondAdjustment: Int): Timestamp =
            ofEpochSeconds(epochSeconds, nanosecondAdjustment.toLong())

        /**
         * Returns an instant corresponding to the specified number of [epochSeconds]
         * (and, optionally, the [nanosecondAdjustment]) from the epoch of 1970-01-01T00:00:00Z.
         *
         * Invalid combinations of [epochSeconds] and [nanosecondAdjustment]
         * are clamped to the maximum and minimum values supported by this operation.
         *
         * @see fromEpochSeconds
         */
        fun ofEpochSeconds(epochSeconds: Long, nanosecondAdjustment: Long = 0): Timestamp {
            return try {
                Timestamp(Instant.ofEpochSecond(epochSeconds, nanosecondAdjustment))
            } catch (e: Exception) {
                // The clamp direction depends only on the sign of epochSeconds;
                // nanosecondAdjustment is ignored here. ofEpochSeconds(Long.MAX_VALUE) gives
                // maxValue, and ofEpochSeconds(Long.MIN_VALUE) gives minValue.
                when (e) {
                    is ArithmeticException, is DateTimeException -> {
                        // out of range: clamp to the supported bounds
                        if (epochSeconds > 0) maxValue else minValue
                    }
                    else -> {
                        // Any other exception is rethrown unchanged rather than clamped.
                        throw e
                    }
                }
            }
        }

        /**
         * Returns a [Timestamp] value representing the present instant.
         */
        @Deprecated(
            message = "Use Clock.System.now() instead",
            replaceWith = ReplaceWith("Clock.System.now()", "kotlinx.datetime.Clock"),
            level = DeprecationLevel.ERROR
        )
        // At ERROR level, calls from Kotlin source fail to compile. The body reads the system
        // clock in UTC.
        fun now(): Timestamp {
            return Timestamp(Clock.systemUTC().instant())
        }

        /**
         * The maximum supported value.
         */
        val maxValue: Timestamp get() = MAX_INSTANT

        /**
         * The minimum supported value.
         */
        val minValue: Timestamp get() = MIN_INSTANT

        // These are declared after the maxValue and minValue getters. That works because a getter
        // reads the field on each call, after the companion is initialized; a stored initializer
        // above that read them would see null.
        private val MIN_INSTANT = Timestamp(Instant.MIN)
        private val MAX_INSTANT = Timestamp(Instant.MAX)

        /**
         * Parses a string `input` that represents a timestamp, using a given [format].
         *
         * @throws DateTimeFormatException when the input cannot be parsed.
         */
        fun parse(
            input: CharSequence,
            format: DateTimeFormat<DateTimeComponents> = DateTimeComponents.Formats.ISO_DATE_TIME_OFFSET
        ): Timestamp =
            try {
                // An IllegalArgumentException from parsing is rethrown as DateTimeFormatException,
                // with the input in the message and the cause kept.
                format.parse(input).toInstantUsingOffset()
            } catch (e: IllegalArgumentException) {
                throw DateTimeFormatException("Failed to parse an instant from '$input'", e)
            }
    }
}
