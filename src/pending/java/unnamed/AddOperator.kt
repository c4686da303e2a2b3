/*
 * Binary + operator with priority 600 that parses both operands' string forms as Doubles and sums
 * them.
 */
package unnamed

class AddOperator : BinaryOperator() {
    override fun getSymbol(): String {
        return "+"
    }

    override fun add(leftParam: Any?, rightParam: Any?): Any? {
        return leftParam.toString().toDouble() + rightParam.toString().toDouble()
    }

    override fun getPriority(): Int {
        return 600
    }
}
