/*
 * Constant value that stands for an error: reading it throws, and its type is an error type
 * carrying the message.
 */
package unnamed

abstract class ErrorConstantValue : ConstantValue<Unit>(Unit) {

    /**
     * Every read throws UnsupportedOperationException.
     */
    override fun getValue(): Unit = throw UnsupportedOperationException()

    class WithMessage(private val message: String) : ErrorConstantValue() {
        override fun toString(): String = message

        override fun getType(module: BuiltInsHolder): KotlinType = ErrorTypes.createErrorType(
            ErrorKind.ERROR_CONSTANT_VALUE,
            message
        )
    }

    companion object {
        /**
         * The message is also what toString returns.
         */
        fun create(message: String): ErrorConstantValue = WithMessage(message)
    }
}
