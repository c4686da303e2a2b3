/*
 * Numeric less-than operator with symbol "<" and precedence 500.
 */
package unnamed

/**
 * The less than operator.
 */
class LessThanOperator : Operator() {
    override fun evaluate(leftParam: Any?, rightParam: Any?): Any? {
        // Both operands are compared as doubles parsed from their text, so non-numeric text throws
        // NumberFormatException, and a null operand becomes "null" and throws too.
        return leftParam.toString().toDouble() < rightParam.toString().toDouble()
    }

    override fun symbol(): String {
        return "<"
    }

    override fun precedence(): Int {
        return 500
    }
}
