/*
 * Defines the open-parenthesis operator: priority 100, symbol "(".
 */
package unnamed

internal class OpenParenOperator : Operator() {
    override fun getPriority(): Int {
        return 100
    }

    override fun getSymbol(): String {
        return "("
    }
}
