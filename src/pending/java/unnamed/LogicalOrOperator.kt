/*
 * Binary "||" operator returning the OR of both operands coerced by ExpressionEvaluator.toBoolean;
 * the right isn't coerced when the left is true.
 */
package unnamed

class LogicalOrOperator : Operator() {

    override fun apply(leftParam: Any?, rightParam: Any?): Any? {
        return ExpressionEvaluator.toBoolean(leftParam) || ExpressionEvaluator.toBoolean(
            rightParam
        )
    }

    override fun getPriority(): Int {
        return 200
    }

    override fun getSymbol(): String {
        return "||"
    }
}
