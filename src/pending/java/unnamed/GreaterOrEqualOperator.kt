package unnamed

class GreaterOrEqualOperator : Operator() {
    override val symbol: String
        get() = ">="

    override fun evaluate(leftParam: Any?, rightParam: Any?): Any {
        // Both operands are parsed from their text, so non-numeric input, null included, throws
        // NumberFormatException.
        return leftParam.toString().toDouble() >= rightParam.toString().toDouble()
    }

    override val precedence: Int
        get() = 500
}
