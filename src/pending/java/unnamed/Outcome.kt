package unnamed

import kotlin.jvm.JvmInline

/**
 * Holds either the index of the next unparsed character or a [Failure].
 */
@JvmInline
internal value class Outcome private constructor(private val value: Any) {
    companion object {
        /**
         * A success holds a bare Int, and a failure holds a [Failure].
         */
        fun success(indexOfNextUnparsed: Int): Outcome = Outcome(indexOfNextUnparsed)

        fun failure(position: Int, message: () -> String): Outcome =
            Outcome(Failure(position, message))
    }
}
