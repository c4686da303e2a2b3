/*
 * Evaluates "in" by returning whether params[0] is an element of params[1], and throws
 * ErrorCodeException 101 when params[1] is not a Collection.
 */
package unnamed

internal class InOperator : Operator("in", 700, 2) {
    @Throws(ErrorCodeException::class)
    override fun evaluate(params: List<Any?>?): Any {
        validateParams(params)
        return if (params!![1] is Collection<*>) {
            (params[1] as Collection<*>).contains(element = params[0])
        } else {
            throw ErrorCodeException(
                101,
                "not support"
            )
        }
    }
}
