/*
 * The && operator with precedence 300. It converts operands with ValueConverter.toBoolean and
 * skips the right operand when the left is false.
 */
package unnamed

class LogicalAndOperator : BinaryOperator() {
    public override fun applyImpl(leftParam: Any?, rightParam: Any?): Any? {
        return ValueConverter.toBoolean(leftParam) && ValueConverter.toBoolean(rightParam)
    }

    public override fun getPrecedence(): Int {
        return 300
    }

    public override fun getSymbol(): String {
        return "&&"
    }
}
