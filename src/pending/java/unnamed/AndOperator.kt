/*
 * Implements a binary logical AND operator over two Boolean parameters.
 */
package unnamed

class AndOperator : Operator("&&", 200, 2) {

    @Throws(ErrorCodeException::class)
    override fun evaluate(params: List<Any?>?): Any {
        checkParams(params)
        // Either operand not Boolean throws error code 101.
        return if (params!![0] !is Boolean || params[1] !is Boolean) {
            throw ErrorCodeException(101, "params invalid")
        } else {
            params[0] as Boolean && params[1] as Boolean
        }
    }
}
