/*
 * Implements '!', which negates a single Boolean operand and throws error code 101 for any other
 * value.
 */
package unnamed

internal class NotFunction : Operator("!", 600, 1) {
    @Throws(ErrorCodeException::class)
    override fun evaluate(params: List<Any?>?): Any {
        checkParams(params)
        val p = params!![0]
        if (p is Boolean) {
            return !p
        }
        // Operands that are not Boolean, including null, end here.
        throw ErrorCodeException(101, "params invalid")
    }
}
