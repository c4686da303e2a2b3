/*
 * Subtracts two operands by converting each to its string form and parsing it as a Double.
 */
package unnamed

/**
 * 减
 */
class SubtractOperator : BinaryOperator() {
    override val symbol: String
        get() = "-"
    override val priority: Int
        get() = 600

    override fun apply(leftParam: Any?, rightParam: Any?): Any? {
        return leftParam.toString().toDouble() - rightParam.toString().toDouble()
    }


}
