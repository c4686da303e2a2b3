/*
 * Implements ">=" at precedence 500 by parsing both operands' strings as doubles, so "3" >= 2.5 is
 * true; a null or non-numeric operand throws NumberFormatException.
 */
package unnamed

class GreaterOrEqualOperator : Operator() {
    override fun symbol(): String = ">="

    override fun evaluate(leftParam: Any?, rightParam: Any?): Any {
        return leftParam.toString().toDouble() >= rightParam.toString().toDouble()
    }

    override fun precedence(): Int = 500
}
