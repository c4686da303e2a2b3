package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Result of a channel operation: a value, a failure, or a closed channel.
 */
@JvmInline
value class ChannelResults<out T>
@PublishedApi
@Suppress("IMPLEMENTATION_DETAIL")
internal constructor(
    @PublishedApi
    @Suppress("UNSUPPORTED_FEATURE")
    internal val value: Any?
) {

    /**
     * Returns `true` if this instance of [ChannelResults] represents a successful outcome.
     */
    val isSuccess: Boolean get() = value !is Failed

    /**
     * Returns `true` if this instance of [ChannelResults] represents a closed channel.
     */
    val isClosed: Boolean get() = value is Closed

    /**
     * Returns the held value, or `null` if this is a failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (value !is Failed) value as T else null

    /**
     * Returns the cause of a closed channel, or `null`.
     */
    fun exceptionOrNull(): Throwable? = (value as? Closed)?.cause

    /**
     * Only Closed prints unwrapped; the shared failure marker prints as "Value(Failed)".
     */
    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"

    /**
     * Marker for a failed outcome.
     */
    open class Failed {
        override fun toString(): String = "Failed"
    }

    /**
     * Failure caused by a closed channel.
     */
    class Closed(
        /**
         * The cause exception, or `null`.
         *
         */
        @JvmField
        val cause: Throwable?
    ) : Failed() {
        /**
         * Two Closed values are equal when their causes are equal; a null cause hashes to 0.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    @InternalCoroutinesApi
    companion object {
        /**
         * Returns an instance that represents a successful [ChannelResults] outcome with value.
         * In this case [isSuccess] returns `true`.
         *
         */
        @InternalCoroutinesApi
        fun <E> success(value: E): ChannelResults<E> = ChannelResults(value)

        /**
         * Returns an instance that represents a **failure**.
         * In this case [isSuccess] returns `false`.
         *
         */
        @InternalCoroutinesApi
        fun <E> failure(): ChannelResults<E> = ChannelResults(failed)

        /**
         * One shared marker serves every plain failure; it is not Closed, so exceptionOrNull
         * returns null for it.
         */
        private val failed = Failed()

        /**
         * Returns an instance that represents a **failure** due to a closed channel.
         * In this case [isSuccess] returns `false` and [isClosed] returns `true`.
         *
         */
        @InternalCoroutinesApi
        fun <E> closed(cause: Throwable?): ChannelResults<E> = ChannelResults(Closed(cause))
    }
}
